/*
 * Shows one answer from the site at URL: it reads the answer's metadata from the launching Intent,
 * fetches the page in a background task, extracts the answer HTML with jsoup and renders it in
 * detailWeb. The path LINK is built in onCreate and may be replaced by the "link" extra; the
 * fetch, the collect toggle backed by DbUtil and the share dialog all read it. Fetched HTML passes
 * through completeLinks, replaceImage and sanitizeHtml before completeHtml wraps it in a full
 * page. When a page finishes loading, MyWebViewClient injects a script whose image clicks reach
 * JavaInterface and open ImageActivity. Tapping the title opens a popup whose own WebView shows
 * the question description, fetched the same way.
 */
package com.demo.myzhihu;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.demo.myzhihu.adapter.ShareRecyAdapter;
import com.demo.myzhihu.base.BaseActivity;
import com.demo.myzhihu.base.BaseApplication;
import com.demo.myzhihu.db.DbUtil;
import com.demo.myzhihu.share.MyConstants;
import com.demo.myzhihu.share.ShareUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.victor.loading.rotate.RotateLoading;

import java.io.IOException;
import java.text.SimpleDateFormat;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.safety.Whitelist;
import org.jsoup.select.Elements;

@SuppressLint("JavascriptInterface")
public class DetailActivity extends BaseActivity {

    /**
     * Base that relative paths are appended to: the fetched address, the shared link, and
     * site-relative hrefs rewritten in completeLinks.
     */
    public static String URL = "https://www.zhihu.com";
    /**
     * Each screen keeps its own LINK, set in onCreate; the collect and share handlers read it at
     * click time.
     */
    public String LINK;
    @Bind(R.id.detail_tool)
    Toolbar detailTool;
    @Bind(R.id.detail_web)
    WebView detailWeb;
    @Bind(R.id.detail_rote)
    RotateLoading detailRote;
    @Bind(R.id.detail_textTitle)
    TextView detailTextTitle;
    @Bind(R.id.detail_avatar)
    SimpleDraweeView detailAvatar;
    @Bind(R.id.authorname)
    TextView authorname;
    @Bind(R.id.vote)
    TextView vote;
    @Bind(R.id.detail_cardTitle)
    CardView detailCardTitle;
    @Bind(R.id.detail_cardAuthor)
    CardView detailCardAuthor;
    /**
     * questWeb and quesRota are recreated on every title tap, and WebAsyncTask2 reads these fields
     * only when it finishes.
     */
    WebView questWeb;
    PopupWindow popupWindow;
    /**
     * Holds the share dialog shown most recently, so its back button's listener can dismiss it.
     */
    AlertDialog alertDialog;
    AlertDialog builder;
    String post;
    String link;
    String authorhash;
    String authorname2;
    String questionid;
    String answerid;
    RotateLoading quesRota;
    /**
     * Created in onCreate with MyConstants.APP_ID and handed to ShareUtil.shareWebToWX by both WX
     * share entries.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, MyConstants.APP_ID);
        setContentView(R.layout.activity_detail);
        ButterKnife.bind(this);
        // The spinner keeps running until WebAsyncTask.onPostExecute stops it, whether the fetch
        // worked or fell back to the error page.
        detailRote.start();


        //接收传递过来的Intent
        final Intent intent = getIntent();
        authorname2 = intent.getStringExtra("authorname");
        questionid = intent.getStringExtra("questionid");
        answerid = intent.getStringExtra("answerid");
        // For questionid "1" and answerid "2" this gives "/question/1/answer/2"; the check further
        // down may replace it with the "link" extra.
        LINK = "/question/"+questionid+"/answer/"+answerid;
        detailTextTitle.setText(intent.getStringExtra("title"));
        detailAvatar.setImageURI(Uri.parse(intent.getStringExtra("avatar")));
        authorhash = intent.getStringExtra("authorhash");
        authorname.setText(authorname2);
        vote.setText(intent.getStringExtra("vote"));

        setSupportActionBar(detailTool);
        //设置回调值
        Intent resultIntent = new Intent ();
        // The result is set before any user action, so the caller receives code 2 with an empty
        // Intent however this screen is closed.
        int resultCode = 2;
        setResult(resultCode,resultIntent);
        //左返回键
        detailTool.setNavigationIcon(R.drawable.ic_back);
        detailTool.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //设置右菜单监听
        detailTool.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.collect:
                        //已收藏时取消收藏,否则加入收藏
                        if (DbUtil.readOne(LINK)==1){
                            item.setIcon(R.drawable.ic_collect);
                            DbUtil.delete(LINK);
                            Toast.makeText(DetailActivity.this,"已删除!",Toast.LENGTH_SHORT).show();
                        }else {
                            item.setIcon(R.drawable.ic_collected);
                            // The entry is stored from the launch extras plus LINK and a timestamp
                            // with minute precision in the "yyyy/MM/dd HH:mm" pattern.
                            DbUtil.save(intent.getStringExtra("authorname"),
                                    intent.getStringExtra("title"),
                                    intent.getStringExtra("vote"),
                                    intent.getStringExtra("authorhash"),
                                    intent.getStringExtra("avatar"),
                                    LINK,
                                    new SimpleDateFormat("yyyy/MM/dd HH:mm").
                                            format(System.currentTimeMillis()));
                            Toast.makeText(DetailActivity.this,"收藏成功!",Toast.LENGTH_SHORT).show();

                        }
                        break;
                    case R.id.share:
                        //弹出对话框
                        View view1 = LayoutInflater.from(DetailActivity.this).inflate(R.layout.popupshare,null,false);
                        alertDialog = new AlertDialog.Builder(DetailActivity.this).create();
                        alertDialog.setView(view1);
                        alertDialog.show();
                        RecyclerView shareRecy = ButterKnife.findById(view1,R.id.shareRecy);
                        TextView back = ButterKnife.findById(view1,R.id.back);
                        back.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                        //设置适配器和布局管理器
                        ShareRecyAdapter adapter = new ShareRecyAdapter();
                        shareRecy.setAdapter(adapter);
                        // Four columns; the click handler below acts only on positions 0 to 3, and
                        // any other position does nothing.
                        shareRecy.setLayoutManager(new GridLayoutManager(DetailActivity.this, 4));
                        adapter.setOnClickListener(new ShareRecyAdapter.OnClickListener() {
                            @Override
                            public void onClick(View v, int position) {
                                switch (position){
                                    case 0:
                                        //分享到微信好友
                                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                                                R.drawable.ic_launcher);
                                        ShareUtil.shareWebToWX(api,URL+ LINK,
                                                "来自三知乎的分享!",
                                                intent.getStringExtra("title"), bitmap,true);
                                        break;
                                    case 1:
                                        //分享到微信朋友圈
                                        Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(),
                                                R.drawable.ic_launcher);
                                        // Unlike case 0, the title goes in the first text argument
                                        // with null after it, and the final flag is false.
                                        ShareUtil.shareWebToWX(api,URL+ LINK,
                                                intent.getStringExtra("title"), null, bitmap1,false);
                                        break;
                                    case 2:
                                        //分享到QQ好友
                                        ShareUtil.shareWebToQQ(DetailActivity.this,"来自三知乎的分享!",
                                                intent.getStringExtra("title"),URL+ LINK,true);
                                        break;
                                    case 3:
                                        //分享到QQ空间
                                        ShareUtil.shareWebToQQ(DetailActivity.this,"来自三知乎的分享!",
                                                intent.getStringExtra("title"),URL+ LINK,false);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });

                        break;
                    default:
                        break;
                }
                // Returning false reports the item as not consumed, after the toggle or dialog
                // above has already run.
                return false;
            }
        });
        detailWeb.getSettings().setJavaScriptEnabled(true);
        // "imageOpen" must match window.imageOpen in the script injected by addJsListener.
        detailWeb.addJavascriptInterface(new JavaInterface(),"imageOpen");
        // Every link tap is handed to MyWebViewClient, and each finished page gets the image-click
        // script injected.
        detailWeb.setWebViewClient(new MyWebViewClient());

        //头像跳转
        detailAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否是最后一项
                if (intent.getStringExtra("post").equals("0")){
                    Toast.makeText(DetailActivity.this,"点什么点?已经到知识的边缘了,快回去!",Toast.LENGTH_SHORT).show();
                }else {
                    Intent i = new Intent(DetailActivity.this, UserActivity.class);
                    i.putExtra("authorhash",authorhash);
                    startActivity(i);
                }

            }
        });

        // With "post" equal to "0" or "a", the passed link replaces the path built from the two
        // ids. Because the collect and share handlers read LINK only when tapped, they also use
        // the replacement.
        if (intent.getStringExtra("post").equals("0") || intent.getStringExtra("post").equals("a")){
            //使用传递过来的链接
            LINK = intent.getStringExtra("link");
        }
        //访问指定网址
        new WebAsyncTask().execute(URL+LINK);
        //问题点击监听
        detailTextTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //使用popupwindow
                View view = getLayoutInflater().inflate(R.layout.ques_web,null,false);
                TextView back = ButterKnife.findById(view, R.id.back);
                quesRota = ButterKnife.findById(view, R.id.ques_rota);
                // Full width, with height wrapped to the content loaded into questWeb.
                popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                //设置focus()
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                // Focusable, outside-touchable and given a background so that touches outside it
                // or the back key dismiss it.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                questWeb = ButterKnife.findById(view, R.id.questWeb);
                questWeb.getSettings().setJavaScriptEnabled(true);
                questWeb.addJavascriptInterface(new JavaInterface(),"imageOpen");
                questWeb.setWebViewClient(new MyWebViewClient());
                // Uses the same address as the answer fetch; WebAsyncTask2 extracts the question
                // description from that page.
                new WebAsyncTask2().execute(URL + LINK);
                //返回按钮退出
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                //在CardView下弹出
                popupWindow.showAsDropDown(detailCardTitle);
                quesRota.start();
            }
        });
        Log.i("onCreate","运行了");
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //设置menu布局
        getMenuInflater().inflate(R.menu.detail,menu);
        //判断是否已经是收藏
        if (DbUtil.readOne(LINK)==1){
            // Item 0 is taken as the collect entry, so it must stay first in R.menu.detail for the
            // icon to match the stored state.
            menu.getItem(0).setIcon(R.drawable.ic_collected);
        }else {
            menu.getItem(0).setIcon(R.drawable.ic_collect);
        }
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            // Both request codes are passed unchanged to ShareUtil.shareCallBack; any other code
            // is ignored.
            case 10103:
                ShareUtil.shareCallBack(requestCode, resultCode, data);
                break;
            case 10104:
                ShareUtil.shareCallBack(requestCode, resultCode, data);
                break;
            default:
                break;
        }
    }

    //WebView的JS监听,如果是图片就放大展示
    private void addJsListener() {
        //将webview加载成功的图片添加监听,我这里定义为imageOpen
        detailWeb.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "    objs[i].onclick=function()  " +
                "    {  " +
                "        window.imageOpen.openImage(this.src);  " +
                "    }  " +
                "}" +
                "})()");
    }

    /**
     * @return 完整的网页Html数据
     */
    private String pieceHtml(String str) {
        // Null input gives null. Otherwise images and links are rewritten and cleaned, then
        // wrapped into a full page.
        return str != null ? completeHtml(replaceImage(str)):null;
    }

    /**
     * @param str
     * 将图片添加进去隐藏数据的地方
     */
    private String replaceImage(String str) {
        // The fragment is parsed as a full document, so the rewritten markup is read back from
        // doc.body().
        Document doc = Jsoup.parse(str);

        completeLinks(doc);

        //获取所有的img标签进行修改
        Elements imgs = doc.getElementsByTag("img");
        for (int i=0;i<imgs.size();i++){
            if (imgs!=null){
                String imgUrl = imgs.get(i).attr("data-actualsrc");
                imgs.get(i).attr("src",imgUrl);
            }
        }
        // Cleaning runs after the rewrites, so protocol-relative and site-relative URLs already
        // carry a scheme and pass the whitelist's protocol check.
        return doc != null ? sanitizeHtml(doc.body().html()) : null;
    }
    /**
     * @param str
     * 补全链接地址
     */
    private String replaceLinks(String str) {
        // Same link rewriting as replaceImage for the question description, without touching
        // images.
        Document doc = Jsoup.parse(str);
        // Logs the whole parsed document before its links are rewritten.
        Log.i("queDocment",doc.toString());
        completeLinks(doc);
        return doc != null ? sanitizeHtml(doc.body().html()) : null;
    }

    /**
     * 补全文档中所有a标签的链接地址
     */
    private void completeLinks(Document doc) {
        //获取所有的a标签进行修改
        Elements as = doc.getElementsByTag("a");
        for (int i=0;i<as.size();i++){
            if (as!=null){
                String srcUrl = as.get(i).attr("href");
                if (srcUrl.isEmpty() || String.valueOf(srcUrl.charAt(0)).equals("h")) {
                    as.get(i).attr("href",srcUrl);
                }else {
                    // "//host/path" gets the scheme; a site path "/path" gets URL.
                    as.get(i).attr("href",(srcUrl.matches("/[^/].*") ? URL : "https:")+srcUrl);
                }
            }
        }
    }

    private String sanitizeHtml(String html) {
        // The relaxed whitelist removes scripts and unlisted attributes. Keeping class on every
        // tag lets the markup still match rules in style.css.
        return Jsoup.clean(html, Whitelist.relaxed().addAttributes(":all", "class"));
    }
    //增加webview的代码
    private String completeHtml(String html) {
        // Wraps the fragment in a complete page: images are scaled to the screen width, the
        // viewport blocks zooming, the asset stylesheet is linked, and the content sits inside
        // div.body.
        String html1 = "<!DOCTYPE html><html dir=\"ltr\" lang=\"zh\"><head>" +
                "<style>img{ max-width: 100%!important;height: auto!important; display:"
                + " block; margin: 10px 0;}</style><meta name=\"viewport\" content=\"width=100%; "
                + "initial-scale=1.0; maximum-scale=1.0; user-scalable=0;\" />"
                + "<link rel=\"stylesheet\" href='file:///android_asset/style.css' "
                + "type=\"text/css\" media=\"screen\" /></head>"
                + "<body style=\"padding:0px 8px 8px 8px; word-wrap:break-word;\">"
                + "<div class=\"body\">";
        String html2 = "</div></body></html>";
        return html1 + html + html2;
    }
    //异步访问网络
    class WebAsyncTask extends AsyncTask<String,Void,String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                // A blocking request, allowed because doInBackground runs on a worker thread; an
                // IOException falls through to the error page.
                Document document = Jsoup.connect(params[0]).get();
                // Only the first answer item is used; the loop ends on its first pass. A failed
                // fetch, no match or an item without rich text falls through to the error page.
                Elements elements = document.getElementsByClass("AnswerItem-content");
                if (elements!=null){
                    for (int i = 0;i<elements.size();i++){
                        Elements ansElement = elements.get(i).getElementsByClass("RichText");
                        // Returns after checking only the first AnswerItem-content element. If
                        // that element has no RichText, the loop breaks to the error page without
                        // looking at later items.
                        if (ansElement.first()==null) break;
                        return pieceHtml(ansElement.first().toString());
                    }
                }
            } catch (IOException e) {
                //出错时返回下面的错误页面
            }
            //处理错误信息
            return completeHtml("<div class=\"error\">网络访问被拒绝"+",请稍后再试..."+"<br>" +
                    "如果始终无法显示,可能是服务器数据异常."+"</div>");
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Prints the whole page HTML to standard output before it is shown.
            System.out.print(s);
            //将字符串显示到WebView上
            detailWeb.loadDataWithBaseURL(null,s,"text/html","utf-8",null);
            // The spinner is stopped only after the HTML has been handed to detailWeb, which loads
            // it with a null base URL.
            detailRote.stop();
        }
    }
    //异步访问网络
    class WebAsyncTask2 extends AsyncTask<String,Void,String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                Document document = Jsoup.connect(params[0]).get();
                // Only the first QuestionHeader-description element is used, since the loop
                // returns on its first pass; if there is none, the error page is returned.
                Elements elements = document.getElementsByClass("QuestionHeader-description");
                if (elements!=null){
                    for (int i = 0;i<elements.size();i++){
                        Elements queElement = elements.get(i).getElementsByClass("RichText");
                        // All RichText matches are serialised together, and only links are
                        // rewritten, so image sources are not taken from data-actualsrc here.
                        return completeHtml(replaceLinks(queElement.toString()));
                    }
                }
            } catch (IOException e) {
                //出错时返回下面的错误页面
            }
            //处理错误信息
            return completeHtml("<div class=\"error\">网络访问被拒绝"+",请稍微再试..."+"<br>" +
                    "如果始终无法显示,可能是服务器数据异常."+"</div>");
        }

        @Override
        protected void onPostExecute(String s) {
            // The loading spinner is stopped once the description page has been passed to
            // questWeb.
            super.onPostExecute(s);
            //将字符串显示到WebView上
            questWeb.loadDataWithBaseURL(null,s,"text/html","utf-8",null);
            // Stops the quesRota of the popup opened most recently, since the field is read only
            // at this point.
            quesRota.stop();
        }
    }
    //添加JS响应按钮
    public class JavaInterface{
        /**
         * Reachable from page script as window.imageOpen.openImage on both WebViews, because both
         * register an instance under that name. The annotation is what exposes the method to
         * JavaScript. The clicked image's src is passed to ImageActivity in the "img" extra.
         */
        @JavascriptInterface
        public void openImage(String img){
            Intent intent = new Intent(DetailActivity.this,ImageActivity.class);
            intent.putExtra("img",img);
            startActivity(intent);
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation inside either WebView is sent to an ACTION_VIEW intent, and
            // returning true keeps the WebView itself from loading it.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // After the superclass runs, addJsListener injects the click script into detailWeb,
            // which needs the page's img elements to be present.
            super.onPageFinished(view, url);
            /**
             * 等待页面加载完毕，再注入js代码
             */
            addJsListener();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared mTencent instance only if BaseApplication created one.
        if (BaseApplication.mTencent != null) {
            BaseApplication.mTencent.releaseResource();
        }
        // Stops any load still in progress in detailWeb once the activity is being destroyed.
        detailWeb.stopLoading();
    }
}
