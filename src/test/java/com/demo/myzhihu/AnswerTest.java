/*
 * Drives the answer flow end to end under Robolectric. It opens the answer list (Content) with the
 * extras a post card sends, taps rows, and builds DetailActivity, ImageActivity and UserActivity
 * from the intents those taps record. Replies come from ApiServer, and the tests count the request
 * paths in its PATHS list to prove whether something was fetched. Helpers poll with Wait.until
 * because data arrives asynchronously, and they idle the main looper where dialogs or gestures
 * post work. The share test reads the requests that the WXAPIFactory and Tencent classes collect
 * in their static SENT and SHARED lists.
 */
package com.demo.myzhihu;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.demo.myzhihu.db.DbUtil;
import com.demo.myzhihu.stub.ApiServer;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;

/** Answer list, answer page, question popup, image viewer, collect, share and author. */
@RunWith(RobolectricTestRunner.class)
public class AnswerTest {
    /**
     * Today's date as yyyyMMdd; the list request, the expected titles and the ids are all built
     * from it. For example, the second row's question id is TODAY followed by 11, and its answer
     * id adds a 7.
     */
    static final String TODAY = new SimpleDateFormat("yyyyMMdd").format(new Date());

    @Before
    public void setUp() {
        Wait.useStandIn();
    }

    // ---- helpers ----
    static Content openList(String name) { // as MainFragment's card opens it
        // Sends the two extras a post card sends: the list name and a yyyyMMdd time.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Content.class)
                .putExtra("name", name).putExtra("time", TODAY);
        // setup runs create, start and resume, so the list request is already under way when the
        // activity is returned.
        return Robolectric.buildActivity(Content.class, i).setup().get();
    }

    static View row(RecyclerView list, int i) {
        // Rows exist only after the asynchronous reply has been bound, so the helper waits until a
        // holder is laid out instead of reading it at once.
        assertTrue("row " + i, Wait.until(() -> list.findViewHolderForAdapterPosition(i) != null));
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps row i of today's 近日热门 list and returns the Intent it starts. */
    static Intent answerIntent(int i) {
        Content c = openList("recent");
        row(c.contRecy, i).performClick();
        // The shadow records the started intent instead of launching anything; the test inspects
        // it and builds the next activity itself.
        return shadowOf(c).getNextStartedActivity();
    }

    static DetailActivity openDetail(Intent i) {
        DetailActivity d = Robolectric.buildActivity(DetailActivity.class, i).setup().get();
        // The page counts as ready once its web view has received HTML through
        // loadDataWithBaseURL.
        assertTrue(Wait.until(() -> shadowOf(d.detailWeb).getLastLoadDataWithBaseURL() != null));
        return d;
    }

    static String html(WebView w) {
        return shadowOf(w).getLastLoadDataWithBaseURL().data;
    }

    static boolean toast(String text) {
        // Polls the latest toast text, since toasts appear only after asynchronous replies.
        return Wait.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static int asked(String path) {
        // Counts while holding the list's own lock, so paths added by requests still running
        // cannot change the list mid-count.
        synchronized (ApiServer.PATHS) {
            return Collections.frequency(ApiServer.PATHS, path);
        }
    }

    static int icon(MenuItem item) {
        // Compares the resource the drawable was created from, because two drawables made from one
        // id are not equal objects.
        return shadowOf(item.getIcon()).getCreatedFromResId();
    }

    static ImageActivity openImage(Intent i, boolean waitLoaded) {
        ImageActivity a = Robolectric.buildActivity(ImageActivity.class, i).setup().get();
        if (waitLoaded) {
            // A width of 64 is what the test expects of the loaded picture, so reaching it means
            // decoding has finished.
            assertTrue(Wait.until(() -> width(a) == 64));
        }
        return a;
    }

    static int width(ImageActivity a) {
        // Reads the width from the bitmap behind the image view's drawable, which works only once
        // that drawable is a BitmapDrawable.
        return ((BitmapDrawable) a.image.getDrawable()).getBitmap().getWidth();
    }

    /** Touches the middle of v, holds it for holdMs, lifts, then waits past the double-tap timeout. */
    static void press(View v, long holdMs) {
        long t = SystemClock.uptimeMillis();
        // Targets the centre of the view, so the gesture lands on it whatever its size.
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The hold length decides the gesture: 1000 ms passes the long-press timeout, while 0
        // gives a plain tap.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(holdMs));
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // 500 ms is longer than the standard 300 ms double-tap timeout, so a pending single-tap
        // confirmation is delivered before the caller checks anything.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static AlertDialog confirm(String message) {
        // Takes the most recent dialog, so this must run right after the action that shows it.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(message, ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        // Confirms through the positive button.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle(); // the dialog posts the button's listener
        return d;
    }

    // ---- answer list ----
    @Test
    public void answerListShowsTodaysAnswersOpensOneAndRefreshes() {
        Content c = openList("recent");
        assertEquals("近日热门", c.contTool.getTitle().toString());
        for (int i = 0; i < 3; i++) {
            // Titles combine TODAY, the list name and the one-based rank; row 0 carries rank 1.
            assertEquals(TODAY + " recent 第" + (i + 1) + "个问题", text(row(c.contRecy, i), R.id.cont_item_title));
        }
        // The list serves exactly three answers, so no row is left unchecked.
        assertEquals(3, c.contRecy.getAdapter().getItemCount());

        row(c.contRecy, 1).performClick();
        Intent next = shadowOf(c).getNextStartedActivity();
        String q = TODAY + "11";
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(q, next.getStringExtra("questionid"));
        // The answer id is the question id with 7 appended.
        assertEquals(q + "7", next.getStringExtra("answerid"));
        assertEquals(TODAY + " recent 第2个问题", next.getStringExtra("title"));
        assertEquals("王小红", next.getStringExtra("authorname"));
        assertEquals("910", next.getStringExtra("vote"));
        assertEquals("http://api.kanzhihu.com/avatar-d4e5f60718293a4b.png", next.getStringExtra("avatar"));
        assertEquals("d4e5f60718293a4b", next.getStringExtra("authorhash"));
        // Answers opened from this list carry "h" as post, while the top answer opened in the
        // author test carries "0".
        assertEquals("h", next.getStringExtra("post"));

        String path = "/getpostanswers/" + TODAY + "/recent";
        // Counts earlier fetches of the list path, so the check after refresh proves exactly one
        // more request was made.
        int before = asked(path);
        RecyclerView.Adapter<?> first = c.contRecy.getAdapter();
        // Calls the refresh callback directly instead of swiping, then advances the looper three
        // seconds so posted work runs.
        c.onRefresh();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        // A new adapter instance shows that the fresh reply was bound.
        assertTrue(Wait.until(() -> c.contRecy.getAdapter() != first));
        assertEquals(before + 1, asked(path));
        // The refresh spinner must be stopped once the reply is shown.
        assertFalse(c.contSwip.isRefreshing());
    }

    // ---- error replies ----
    @Test
    public void failedRepliesShowTheirErrors() {
        // An unknown list name gets an error reply, which the list reports as a toast.
        openList("nosuchpost");
        assertTrue(toast("尚未更新"));

        Intent i = answerIntent(0);
        // Reuses a real intent and swaps only answerid, so the other extras stay valid.
        i.putExtra("answerid", TODAY + "108"); // no such answer page: 404
        String page = html(openDetail(i).detailWeb);
        assertTrue(page, page.contains("<div class=\"error\">网络访问被拒绝"));

        i.putExtra("answerid", TODAY + "100"); // a removed answer: its item has no rich text
        assertTrue(html(openDetail(i).detailWeb).contains("<div class=\"error\">网络访问被拒绝"));
    }

    // ---- answer page ----
    @Test
    public void answerPageShowsTheRewrittenFirstAnswer() {
        Intent i = answerIntent(0);
        DetailActivity d = openDetail(i);
        // Row 0 maps to question TODAY plus 10, and its answer id appends 7 to that.
        String q = TODAY + "10", a = q + "7";
        assertEquals(TODAY + " recent 第1个问题", d.detailTextTitle.getText().toString());
        assertEquals("李四", d.authorname.getText().toString());
        assertEquals("1010", d.vote.getText().toString());
        // Proves the page was fetched from the path built from those two ids.
        assertTrue(ApiServer.PATHS.contains("/question/" + q + "/answer/" + a));

        String page = html(d.detailWeb);
        // The page must be rewritten: the bundled stylesheet linked, the answer body wrapped,
        // author links expanded to full profile links, outside links and image sources kept, no
        // inline data images and no question description.
        assertTrue(page, page.contains("href='file:///android_asset/style.css'"));
        assertTrue(page, page.contains("<div class=\"body\">"));
        assertTrue(page, page.contains("<span class=\"RichText\">"));
        assertTrue(page, page.contains("回答 " + a));
        assertTrue(page, page.contains("href=\"https://www.zhihu.com/people/b2c3d4e5f6071829\""));
        assertTrue(page, page.contains("href=\"http://example.org/x\""));
        assertTrue(page, page.contains("<img src=\"http://api.kanzhihu.com/answer-" + a + ".png\">"));
        assertFalse(page, page.contains("data:image"));
        assertFalse(page, page.contains("的描述"));
    }

    // ---- question popup ----
    @Test
    public void titleTapShowsTheQuestionDescription() {
        DetailActivity d = openDetail(answerIntent(2));
        // Tapping the title opens a popup whose web view is created on demand, so the wait also
        // checks it is no longer null.
        d.detailTextTitle.performClick();
        assertTrue(Wait.until(() -> d.questWeb != null && shadowOf(d.questWeb).getLastLoadDataWithBaseURL() != null));
        assertTrue(d.popupWindow.isShowing());
        String q = TODAY + "12", page = html(d.questWeb);
        assertTrue(page, page.contains("问题 " + q + " 的描述"));
        assertTrue(page, page.contains("href=\"https://www.zhihu.com/question/" + q + "\""));
        // The popup carries only the question description, never answer text.
        assertFalse(page, page.contains("回答 "));
    }

    // ---- image viewer ----
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void answerImageOpensViewerThatSavesAndReusesIt() {
        // Native graphics mode is set for this test so the picture is really decoded and has real
        // dimensions.
        DetailActivity d = openDetail(answerIntent(0));
        // Calls the object the page registered as imageOpen, just as the page's script would.
        DetailActivity.JavaInterface js = (DetailActivity.JavaInterface) shadowOf(d.detailWeb).getJavascriptInterface("imageOpen");
        // A new name on each run keeps a file saved earlier from passing the checks; the saved
        // file and the request count are both checked by bare name, without the query string.
        String name = "answer-" + System.nanoTime() + ".png", url = "http://api.kanzhihu.com/50/" + name + "?size=hd";
        js.openImage(url);
        Intent i = shadowOf(d).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(url, i.getStringExtra("img"));

        ImageActivity img = openImage(i, true);
        press(img.image, 1000);
        confirm("确定下载?");
        assertEquals("下载成功,保存在ThreeZhi文件夹中!", ShadowToast.getTextOfLatestToast());
        // The saved file under SDDIR plus FILE must exist and have content.
        assertTrue(new File(ImageActivity.SDDIR + ImageActivity.FILE, name).length() > 0);

        int asked = asked("/50/" + name);
        ImageActivity again = openImage(i, true);
        // Reopening the same image must not request it again.
        assertEquals(asked, asked("/50/" + name));
        // A tap without a hold closes the viewer.
        press(again.image, 0);
        assertTrue(again.isFinishing());
    }

    @Test
    public void imageThatFailedToLoadIsNotSaved() {
        String name = "x" + System.nanoTime() + ".jpg"; // not on the server
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class)
                .putExtra("img", "http://api.kanzhihu.com/" + name);
        ImageActivity img = openImage(i, false);
        // The failed load is reported as a toast as soon as the viewer opens.
        assertTrue(toast("图片加载失败,请查看网络连接!"));
        // Repeats the attempt to show that a failed load stays failed: each confirm reports
        // failure and writes no file.
        for (int t = 0; t < 2; t++) {
            press(img.image, 1000);
            confirm("确定下载?");
            assertEquals("下载失败!", ShadowToast.getTextOfLatestToast());
            assertFalse(new File(ImageActivity.SDDIR + ImageActivity.FILE, name).exists());
        }
    }

    // ---- collect ----
    @Test
    public void collectItemSavesAndRemovesTheAnswer() {
        Intent i = answerIntent(0);
        DetailActivity d = openDetail(i);
        // The first page's menu must still act on its own answer afterwards, which the link built
        // from row 0 below confirms.
        openDetail(answerIntent(1)); // another answer opened meanwhile
        String link = "/question/" + TODAY + "10/answer/" + TODAY + "107";
        Menu menu = d.detailTool.getMenu();
        assertEquals(R.drawable.ic_collect, icon(menu.findItem(R.id.collect)));
        menu.performIdentifierAction(R.id.collect, 0);
        // readOne gives 1 once the row is saved and 0 after it is removed.
        assertEquals(1, DbUtil.readOne(link));
        assertEquals("收藏成功!", ShadowToast.getTextOfLatestToast());
        // The same menu item switches to the collected icon in place.
        assertEquals(R.drawable.ic_collected, icon(menu.findItem(R.id.collect)));
        assertTrue(DbUtil.read().stream().anyMatch(m -> m.getUrl().equals(link)
                && m.getTitle().equals(i.getStringExtra("title")) && m.getAuthorname().equals("李四")));

        // A page opened later for the same answer must find the saved row, start with the
        // collected icon, and delete the row on the next press.
        DetailActivity again = openDetail(i);
        Menu menu2 = again.detailTool.getMenu();
        // The collect item is the menu's first item.
        assertEquals(R.drawable.ic_collected, icon(menu2.getItem(0)));
        menu2.performIdentifierAction(R.id.collect, 0);
        assertEquals(0, DbUtil.readOne(link));
        assertEquals("已删除!", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_collect, icon(menu2.getItem(0)));
    }

    // ---- share ----
    @Test
    public void shareDialogSendsTheAnswerToFourTargets() {
        // Both recorded lists are static, so they are cleared first to keep earlier tests from
        // being counted.
        WXAPIFactory.SENT.clear();
        Tencent.SHARED.clear();
        Intent i = answerIntent(0);
        DetailActivity d = openDetail(i);
        d.detailTool.getMenu().performIdentifierAction(R.id.share, 0);
        RecyclerView targets = ShadowDialog.getLatestDialog().findViewById(R.id.shareRecy);
        for (int t = 0; t < 4; t++) {
            // Taps the four targets in dialog order: WX session, WX timeline, QQ, then Qzone.
            row(targets, t).performClick();
        }
        assertEquals(4, targets.getAdapter().getItemCount());
        // The QQ shares are waited for, while the WX requests are counted right away below.
        assertTrue(Wait.until(() -> Tencent.SHARED.size() == 2));

        // Every target must receive the same page URL, DetailActivity.URL joined with row 0's
        // answer path.
        String url = DetailActivity.URL + "/question/" + TODAY + "10/answer/" + TODAY + "107";
        String title = i.getStringExtra("title");
        assertEquals(2, WXAPIFactory.SENT.size());
        int[] scenes = {SendMessageToWX.Req.WXSceneSession, SendMessageToWX.Req.WXSceneTimeline};
        for (int t = 0; t < 2; t++) {
            SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.SENT.get(t);
            assertEquals(url, req.message.mediaObject.webpageUrl);
            assertEquals(scenes[t], req.scene);
        }
        String[] kinds = {"qq", "qzone"};
        for (int t = 0; t < 2; t++) {
            Bundle b = Tencent.SHARED.get(t);
            assertEquals(url, b.getString("targetUrl"));
            // The QQ shares also send the answer title as the summary.
            assertEquals(title, b.getString("summary"));
            assertEquals(kinds[t], b.getString("target"));
        }
    }

    // ---- author ----
    @Test
    public void authorAvatarOpensTheUserPageUntilTheEdgeOfKnowledge() {
        Intent i = answerIntent(0);
        DetailActivity d = openDetail(i);
        // The avatar opens the author's user page, keyed by the author hash from the answer.
        d.detailAvatar.performClick();
        Intent user = shadowOf(d).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("b2c3d4e5f6071829", user.getStringExtra("authorhash"));

        // UserTest's helpers open the user page and find its top answers list.
        UserActivity u = UserTest.openUser(user);
        row(UserTest.topList(u), 0).performClick();
        Intent answer = shadowOf(u).getNextStartedActivity();
        // This top answer comes through with "0" as post, where the day list sent "h".
        assertEquals("0", answer.getStringExtra("post"));
        DetailActivity last = openDetail(answer);
        assertTrue(html(last.detailWeb).contains("回答 20261201007")); // fetched from the "link" extra
        // On a page reached from the user page, the avatar shows a toast and starts nothing.
        last.detailAvatar.performClick();
        assertEquals("点什么点?已经到知识的边缘了,快回去!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(last).getNextStartedActivity());
    }
}
