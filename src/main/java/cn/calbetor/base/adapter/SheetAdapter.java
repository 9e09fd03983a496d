/*
 * Renders each BaseSheet as a list row and fills the shared row fields through a static helper.
 * bindView inflates or reuses the row, passes it to the View overload of updateAdapterItemUI, and
 * then shows two publish views only when status is 0. The View overload finds five child views and
 * hands them to the full overload. That overload matches the sheet against
 * MainTabActivity.mCarModes, fills the avatar, name, part count and date, and returns the matched
 * CarModeItem or null.
 */
package cn.calbetor.base.adapter;

import android.pattern.BaseActivity;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.ViewHolder;
import android.pattern.util.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calbetor.base.R;
import cn.calbetor.base.activity.MainTabActivity;
import cn.calbetor.base.activity.MyReportPriceActivity;
import cn.calbetor.base.activity.ReceivedOrderPriceActivity;
import cn.calbetor.base.model.BaseSheet;
import cn.calbetor.base.model.CarMode;
import cn.calbetor.base.model.CarModeItem;
import cn.calbetor.base.model.CatchSheet;
import cn.calbetor.base.model.ReplyParent;
import cn.calbetor.base.model.Sheet;
import cn.calbetor.base.model.SheetPart;

import java.util.ArrayList;
import java.util.List;

import network.user.util.NetworkUtils;

/**
 * 求购单列表的Adapter
 */
public class SheetAdapter extends BaseListAdapter<BaseSheet> {
    /**
     * Kept alongside the base class's context because updateAdapterItemUI needs a BaseActivity to
     * choose the date label.
     */
    private BaseActivity mActivity;

    public SheetAdapter(BaseActivity activity, List<BaseSheet> data) {
        super(activity, data);
        mActivity = activity;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView is a recycled row and is reused as it is, so every field below
        // must be set on each bind.
        if (convertView == null)
            convertView = mInflater.inflate(R.layout.adapter_item_sheet, parent, false);

        final BaseSheet item = getItem(position);

        updateAdapterItemUI(mActivity, convertView, item);

        View tvNotPublished = ViewHolder.get(convertView, R.id.tv_not_published);
        View tvPublish = ViewHolder.get(convertView, R.id.tv_publish);
        // Both views are set in both branches because a recycled row may still show the state of
        // its previous sheet.
        if (item.status == 0) {
            tvNotPublished.setVisibility(View.VISIBLE);
            tvPublish.setVisibility(View.VISIBLE);
        } else {
            tvNotPublished.setVisibility(View.GONE);
            tvPublish.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * tvDesc and tvSendOrderDate may be null and are then skipped, but ivAvatar, tvName and
     * tvNoReply are used without a check.
     */
    public static CarModeItem updateAdapterItemUI(BaseActivity activity, ImageView ivAvatar, TextView tvName, TextView tvDesc, TextView tvNoReply, TextView tvSendOrderDate, BaseSheet sheet) {
        CarModeItem result = null;
        // break leaves only the inner loop, so a later match in another carMode overwrites result
        // and the name. With no match, the avatar and name are cleared below.
        for (CarMode carMode : MainTabActivity.mCarModes)
            for (CarModeItem carModeItem : carMode.list)
                if (sheet.modelid == carModeItem.modelid && sheet.styleid == carModeItem.id) {
                    result = carModeItem;
                    NetworkUtils.displayPicture(carModeItem.logourl, ivAvatar);
                    // The name is the mode name, the item name and the year, joined by spaces,
                    // plus a fixed suffix.
                    tvName.setText(carMode.name + " " + carModeItem.name + " " + sheet.year + "\u6b3e");
                    break;
                }
        if (result == null) {
            // A recycled row keeps nothing of the sheet it showed before.
            NetworkUtils.displayPicture(null, ivAvatar);
            tvName.setText("");
        }

        // Hidden first, so it shows only when the ReplyParent branch below turns it on.
        tvNoReply.setVisibility(View.GONE);
        if (null != tvDesc) {
            // Only the first matching type sets the text; a sheet of none of the three types
            // leaves tvDesc unchanged.
            if (sheet instanceof CatchSheet)
                tvDesc.setText("\u914d\u4ef6\u6570\u91cf:" + getPartCount(((CatchSheet) sheet).parts) + "\u4ef6");
            else if (sheet instanceof ReplyParent) {
                // A null reply, null reply parts or an empty list all count as unreplied, but the
                // count shown comes from the sheet's own parts.
                if (((ReplyParent) sheet).reply == null || ((ReplyParent) sheet).reply.parts == null || ((ReplyParent) sheet).reply.parts.size() <= 0)
                    tvNoReply.setVisibility(View.VISIBLE);
                tvDesc.setText("\u914d\u4ef6\u6570\u91cf:" + getPartCount(((ReplyParent) sheet).parts) + "\u4ef6");
            } else if (sheet instanceof Sheet)
                tvDesc.setText("\u914d\u4ef6\u6570\u91cf:" + getPartCount(((Sheet) sheet).parts) + "\u4ef6");
        }

        String dateDesc = "\u53d1\u5355\u65e5\u671f:";
        // Either of the two price screens gets the second fixed label, and any other activity
        // keeps the first.
        if (activity instanceof MyReportPriceActivity || activity instanceof ReceivedOrderPriceActivity)
            dateDesc = "\u62a5\u4ef7\u65e5\u671f:";
        if (null != tvSendOrderDate)
            tvSendOrderDate.setText(dateDesc + DateUtils.getDateTimeByMillisecond(sheet.ctime * 1000L));
        return result;
    }

    /**
     * Sums each part's num rather than counting entries, so parts with num 2 and 3 give 5, and an
     * empty list gives 0.
     */
    private static int getPartCount(ArrayList<SheetPart> sheetParts) {
        int result = 0;
        for (SheetPart part : sheetParts)
            result += part.num;
        return result;
    }

    public static CarModeItem updateAdapterItemUI(BaseActivity activity, View convertView, BaseSheet sheet) {
        ImageView ivAvatar = ViewHolder.get(convertView, R.id.iv_avatar);
        TextView tvName = ViewHolder.get(convertView, R.id.tv_name);
        TextView tvDesc = ViewHolder.get(convertView, R.id.tv_desc);
        TextView tvNoReply = ViewHolder.get(convertView, R.id.tv_no_reply);
        TextView tvSendOrderDate = ViewHolder.get(convertView, R.id.tv_send_order_date);

        return updateAdapterItemUI(activity, ivAvatar, tvName, tvDesc, tvNoReply, tvSendOrderDate, sheet);
    }

}
