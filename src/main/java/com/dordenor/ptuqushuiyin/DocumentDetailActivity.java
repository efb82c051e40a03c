/*
 * Shows one document in a WebView. initData fixes the id and title, initViews configures the
 * WebView and the title, and onCreate then loads a server URL built from ApiConfig.address with
 * the id appended. JavaScript is enabled and file access is disabled. A JsBridge is exposed to
 * page script as image_listener, so the page can report image clicks and sizes, which are only
 * logged. The return button finishes the activity through onClick.
 */
package com.dordenor.ptuqushuiyin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import app.document.DocumentPlaceholder;
import app.imagetools.LogUtils;
import com.mingle.widget.LoadingView;

/**
 * 文章详情
 */
public class DocumentDetailActivity extends Activity implements View.OnClickListener{
    private String documentId=null;
    private  String documentTitle=null;
    private Button returnButton;
    private TextView titleView;
    WebView contentWebView;
    LoadingView loadingView;
    DocumentPlaceholder helper;
    private Handler handler=new DocumentDetailHandler(this);

    /**
     *
     * 设置文章ID和标题
     * */
    private void initData() {
        // onCreate appends documentId as the id query value, so "19" produces a request ending in
        // id=19.
        documentId="19";
        documentTitle="\u4eba\u5de5\u4ed8\u8d39\u53bb\u6c34\u5370";
    }
    /**
     *
     * 初始化控件
     * */
    private void initViews() {
        returnButton=(Button) findViewById(R.id.return_document_detail);
        titleView=(TextView)findViewById(R.id.document_title);
        contentWebView=(WebView)findViewById(R.id.document_content);
        loadingView=(LoadingView)findViewById(R.id.loadView);
        // These settings are applied before loadUrl runs in onCreate, so the first page load
        // already uses them.
        contentWebView.getSettings().setDefaultTextEncodingName("UTF-8");//设置字符编码
        //WebView.LayoutAlgorithm.SINGLE_COLUMN：单列布局，没有左右晃动；
        contentWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //用户使用屏幕上的控件对界面进行缩放 设置webview推荐使用的窗口，设置webview加载的页面的模式，也设置为true
        contentWebView.getSettings().setDisplayZoomControls(false);
        contentWebView.getSettings().setLoadWithOverviewMode(true);
        contentWebView.getSettings().setSavePassword(false);
        contentWebView.getSettings().setAllowFileAccess(false);
        contentWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        contentWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        contentWebView.getSettings().setJavaScriptEnabled(true);
        //重写WebViewClient 是为了让当你在点开网页里面的连接时还是在当前的webview中跳转
        // 否则的话你就会掉到系统的浏览器中.
        contentWebView.setWebViewClient(new DocumentWebViewClient(this));
        // Page script reaches the JsBridge methods through a global object named image_listener.
        contentWebView.addJavascriptInterface(new JsBridge(this),"image_listener");
        titleView.setText(documentTitle);
        //设置监听
        returnButton.setOnClickListener(this);

    }
    @Override
    public void onClick(View v) {
        int id=v.getId();
        // initViews registers this listener only on the return button.
        if (id==R.id.return_document_detail){
            finish();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.setTranslucentStatus(this);
        // Once the layout is set, initData must run before initViews, which reads documentTitle,
        // and before loadUrl, which reads documentId.
        setContentView(R.layout.activity_app_document_detail);
        //设置文章数据
        initData();
        //初始化控件
        initViews();
        //加载数据
        contentWebView.loadUrl(app.util.ApiConfig.address("https://docs.example/app/public/index.php/v1/document_factory/get_document_content/?id=") + documentId);
    }

   class JsBridge {
       private Context context;

       public JsBridge(Context context) {
           this.context = context;
       }

       @JavascriptInterface
       public void openImage(String url) {//点击文章里面的图片
           LogUtils.logDebug("=======jva script:"+url);
           Intent intent = new Intent();//初始化Intent
           intent.putExtra("image", url);//将点击的图片的路径放入intent
       }

       @JavascriptInterface
       public void imgSize(int width, int height, int index) {//js调到该方法获取网页上每张图片的宽和高
           LogUtils.logDebug("========image width:"+width+"===height:"+height+"===index:"+index);

       }


   }
}
