/*
 * Base fragment whose view is built once and reused: init runs in onCreate, and onCreateView
 * detaches the stored mView from any old parent before calling initViews and initEvents and
 * returning it. The host activity is kept as a BaseActivity for toasts and intent building.
 */
package android.pattern;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment基类, 子类先生成mView再调用super.onCreateView
 */
public abstract class BaseFragment extends Fragment {

    public BaseActivity mActivity;

    protected View mView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host has to be a BaseActivity; any other activity makes this cast throw
        // ClassCastException.
        mActivity = (BaseActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs before onCreateView, which is where subclasses can build mView so it exists
        // when onCreateView reads it.
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A reused view may still hang under the container of an earlier onCreateView; without
        // removing it, adding it again throws because a child can have only one parent.
        if (mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        // These run on every onCreateView call, not once, so they must tolerate running again on
        // the same view.
        initViews();
        initEvents();
        return mView;
    }

    protected abstract void init();

    protected abstract void initViews();

    protected abstract void initEvents();

    /**
     * Searches only inside this fragment's view, not the whole activity.
     */
    protected View findViewById(int id) {
        return mView.findViewById(id);
    }

    public void showCustomToast(String text) {
        mActivity.showCustomToast(text);
    }

    public void startActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(mActivity, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, Bundle extras, int requestCode) {
        Intent intent = new Intent(mActivity, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivityForResult(intent, requestCode);
    }
}
