/*
 * Calls parseNetworkResponse of each Request4 class directly on hand-built replies, with no
 * request queue, and checks the contract of the error field. An empty field gives a successful
 * result holding the parsed list or object, and any other text gives an error carrying that text.
 */
package com.demo.myzhihu.net;

import static com.android.volley.Request.Method.GET;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.volley.NetworkResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

/** Every Request4* parser: an empty "error" field is success, any other text an error. */
@RunWith(RobolectricTestRunner.class)
public class RequestRulesTest {

    /** A reply as the API sends it: UTF-8 JSON (written here with ' for "). */
    private static NetworkResponse reply(String json) {
        // The header states UTF-8, matching the encoded bytes, so a parser that takes its charset
        // from the headers decodes the Chinese text unchanged.
        return new NetworkResponse(json.replace('\'', '"').getBytes(StandardCharsets.UTF_8),
                Collections.singletonMap("Content-Type", "application/json; charset=utf-8"));
    }

    @Test
    public void emptyErrorFieldGivesTheParsedData() {
        var posts = new Request4Posts(GET, "u", null, null)
                .parseNetworkResponse(reply("{'error':'','posts':[{'date':'2026-12-16','name':'yesterday','excerpt':'好文'}]}"));
        assertTrue(posts.isSuccess());
        assertEquals("好文", posts.result.get(0).getExcerpt());

        var hot = new Request4Hot(GET, "u", null, null)
                .parseNetworkResponse(reply("{'error':'','topuser':[{'hash':'h1','name':'王小明'},{'hash':'h2'}]}"));
        assertTrue(hot.isSuccess());
        assertEquals(2, hot.result.size());
        assertEquals("王小明", hot.result.get(0).getName());

        var found = new Request4Souch(GET, "u", null, null)
                .parseNetworkResponse(reply("{'error':'','users':[{'hash':'h3','name':'王小红'}]}"));
        assertTrue(found.isSuccess());
        assertEquals("h3", found.result.get(0).getHash());

        var answers = new Request4Answer(GET, "u", null, null)
                .parseNetworkResponse(reply("{'error':'','answers':[{'questionid':'q1','answerid':'q17','vote':'900'}]}"));
        assertTrue(answers.isSuccess());
        assertEquals("q17", answers.result.get(0).getAnswerid());

        // For a user the result is a single object with detail nested inside it, not a list.
        var user = new Request4User(GET, "u", null, null)
                .parseNetworkResponse(reply("{'error':'','name':'张三','detail':{'agree':'52000'}}"));
        assertTrue(user.isSuccess());
        assertEquals("张三", user.result.getName());
        assertEquals("52000", user.result.getDetail().getAgree());
    }

    @Test
    public void nonEmptyErrorFieldGivesAnError() {
        // One body is used for all five classes. It carries no data field, so only the error text
        // decides the outcome.
        NetworkResponse bad = reply("{'error':'no such thing'}");
        var posts = new Request4Posts(GET, "u", null, null).parseNetworkResponse(bad);
        assertFalse(posts.isSuccess());
        // The message is the error field's text, unchanged.
        assertEquals("no such thing", posts.error.getMessage());
        assertFalse(new Request4Hot(GET, "u", null, null).parseNetworkResponse(bad).isSuccess());
        assertFalse(new Request4Souch(GET, "u", null, null).parseNetworkResponse(bad).isSuccess());
        assertFalse(new Request4Answer(GET, "u", null, null).parseNetworkResponse(bad).isSuccess());
        assertFalse(new Request4User(GET, "u", null, null).parseNetworkResponse(bad).isSuccess());
    }
}
