/*
 * Opens UserActivity under Robolectric against the local server started in setUp, then checks the
 * profile fields, the tab labels and where taps on the avatar and the top-answer rows lead. Each
 * test builds its Intent with userIntent and resumes the activity with openUser. It then polls
 * with Wait.until, which idles the main looper between checks, until the loaded views exist.
 */
package com.demo.myzhihu;

import static com.demo.myzhihu.AnswerTest.row;
import static com.demo.myzhihu.AnswerTest.text;
import static com.demo.myzhihu.AnswerTest.toast;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** UserActivity with DetailFragment and TopFragment. */
@RunWith(RobolectricTestRunner.class)
public class UserTest {

    @Before
    public void setUp() {
        // This must run before any activity is built, so that the activity's requests go through
        // the JVM http proxy to the local server and get its fixed replies.
        Wait.useStandIn();
    }

    /** The Intent the answer page's avatar (or a user row) sends. */
    static Intent userIntent(String hash) {
        return new Intent(RuntimeEnvironment.getApplication(), UserActivity.class).putExtra("authorhash", hash);
    }

    static UserActivity openUser(Intent i) {
        // setup() takes the activity through create, start and resume before returning it.
        return Robolectric.buildActivity(UserActivity.class, i).setup().get();
    }

    static RecyclerView topList(UserActivity u) {
        // The list is present only after the reply is shown. Wait.until gives up after 500 rounds
        // of 20 ms, and the assertion then fails.
        assertTrue(Wait.until(() -> u.findViewById(R.id.top_recy) != null));
        return u.findViewById(R.id.top_recy);
    }

    @Test
    public void userPageShowsProfileDetailsAndAvatar() {
        UserActivity u = openUser(userIntent("c3d4e5f60718293a"));
        assertTrue(Wait.until(() -> u.findViewById(R.id.detailfrag_text) != null));
        assertEquals("王小明", u.userColl.getTitle().toString());
        assertEquals("小明的日常", u.userSignature.getText().toString());
        assertEquals("87000", u.vote.getText().toString());
        assertEquals(2, u.userTab.getTabCount());
        assertEquals("详细信息", u.userTab.getTabAt(0).getText().toString());
        assertEquals("热门回答", u.userTab.getTabAt(1).getText().toString());

        String details = ((TextView) u.findViewById(R.id.detailfrag_text)).getText().toString();
        // The figures are the answer, agree, thanks and followers columns of the server's first
        // user row. Only containment is checked, so their order and the text around them may vary.
        for (String s : new String[] {"回答: 410", "赞同: 87000", "感谢: 12000", "关注者: 93000"}) {
            assertTrue(details, details.contains(s));
        }

        u.detailAvatar.performClick();
        Intent next = shadowOf(u).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://api.kanzhihu.com/avatar-c3d4e5f60718293a.png", next.getStringExtra("img"));
    }

    @Test
    public void topAnswersOpenTheAnswerButNotColumnArticles() {
        UserActivity u = openUser(userIntent("e5f60718293a4b5c"));
        RecyclerView top = topList(u);
        assertEquals("赵六 的高赞回答 1", text(row(top, 0), R.id.top_item_title));
        assertEquals("赵六 的高赞回答 2", text(row(top, 1), R.id.top_item_title));
        assertEquals("赵六 的文章", text(row(top, 2), R.id.top_item_title));
        assertEquals(3, top.getAdapter().getItemCount());

        row(top, 0).performClick();
        Intent next = shadowOf(u).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        // User index k = 1 gives question 20261201 + 1 + 0 = 2026120110, and the answer id is that
        // number with a 7 appended.
        assertEquals("/question/2026120110/answer/20261201107", next.getStringExtra("link"));
        assertEquals("赵六 的高赞回答 1", next.getStringExtra("title"));
        // 5000 is the first entry's agree value, (5 - 0) + "000", and post "0" follows its ispost
        // field.
        assertEquals("5000", next.getStringExtra("vote"));
        assertEquals("赵六", next.getStringExtra("authorname"));
        assertEquals("http://api.kanzhihu.com/avatar-e5f60718293a4b5c.png", next.getStringExtra("avatar"));
        assertEquals("0", next.getStringExtra("post"));

        row(top, 2).performClick();
        // The third row has ispost 1, so a tap on it only shows a toast.
        assertTrue(toast("专栏文章暂时无法查看"));
        assertNull(shadowOf(u).getNextStartedActivity());
    }

    @Test
    public void unknownUserShowsServerError() {
        // A hash that is not in the server's table gets a reply whose error field is non-empty.
        UserActivity u = openUser(userIntent("0000000000000000"));
        assertTrue(toast("服务器连接异常"));
        assertNull(u.userView.getAdapter());
    }
}
