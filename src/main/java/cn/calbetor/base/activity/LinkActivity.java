/*
 * Shows the page whose address arrives in the "link" extra inside a WebView, and offers through
 * the top-right button to open the same address in an external browser. initViews must load the
 * page before the popup is used. openBrowser rereads the extra rather than the WebView's current
 * page, so links followed inside the view are not carried over.
 */
package cn.calbetor.base.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.pattern.util.Utility;
import android.pattern.widget.BottomPopupWindow;
import android.view.View;
import android.webkit.WebView;

import cn.calbetor.base.R;

/**
 * Class 网页展示
 */
public class LinkActivity extends CarCityActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_link);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("汽配城");
        webView = (WebView) findViewById(R.id.wb_content);
        Utility.initWebview(this, webView);
        webView.loadUrl(getIntent().getStringExtra("link"));
        mTopView.setRightBackground(R.drawable.open_more);
    }

    @Override
    public void onRightClicked(View v) {
        BottomPopupWindow window = new BottomPopupWindow();
        window.popUpFromBottom(this, findViewById(R.id.root_container),
                "",
                new String[]{"在浏览器中打开链接"},
                R.color.blue, new BottomPopupWindow.OnBottomPopupWindowItemClickedListener() {
                    @Override
                    public void OnBottomPopupWindowItemClicked(int index) {
                        openBrowser();
                    }
                });
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    private void openBrowser() {
        Intent intent = new Intent();
        // The action string equals Intent.ACTION_VIEW, letting the system pick an app that can
        // show the URI.
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(getIntent().getStringExtra("link"));
        intent.setData(content_url);
        startActivity(intent);
    }
}
