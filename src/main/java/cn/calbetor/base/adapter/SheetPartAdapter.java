/*
 * Binds each SheetPart to a list row. bindView inflates the part layout only when no recycled view
 * is given, loads the cover from coverurl through the ImageLoader singleton with the shared
 * ImageLoadOptions, and writes the name, quantity, summary and memo into four text views.
 */
package cn.calbetor.base.adapter;

import android.content.Context;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.ViewHolder;
import android.pattern.util.ImageLoadOptions;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calbetor.base.R;
import cn.calbetor.base.model.SheetPart;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SheetPartAdapter extends BaseListAdapter<SheetPart> {

    public SheetPartAdapter(Context context, List<SheetPart> data) {
        super(context, data);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // The image and all four texts are set on every bind, so nothing from the previous part
        // stays on a reused row.
        if (convertView == null)
            convertView = mInflater.inflate(R.layout.adapter_item_sheet_part, parent, false);

        SheetPart sheetPart = getItem(position);

        TextView tvSheetpartName = ViewHolder.get(convertView, R.id.tv_sheet_part_name);
        TextView tvSheetpartNum = ViewHolder.get(convertView, R.id.tv_sheet_part_num);
        TextView tvSheetpartSummary = ViewHolder.get(convertView, R.id.tv_sheet_part_summary);
        TextView tvSheetpartRemarks = ViewHolder.get(convertView, R.id.tv_sheet_part_remarks);
        ImageView ivCover = ViewHolder.get(convertView, R.id.iv_cover);

        ImageLoader.getInstance().displayImage(sheetPart.coverurl, ivCover, ImageLoadOptions.getOptions());
        tvSheetpartName.setText(sheetPart.name);
        // The quantity shows as a fixed label, a space and num, so num 4 ends in " 4".
        tvSheetpartNum.setText("\u91c7\u8d2d\u6570\u91cf: " + sheetPart.num);
        tvSheetpartSummary.setText(sheetPart.summary);
        tvSheetpartRemarks.setText(sheetPart.memo);
        return convertView;
    }

}
