/*
 * Checks the system message list that opens from the my page. The tests cover paging with the
 * load-more button, asking again for a page that failed, and the toast shown when no server
 * answers. Each test reaches TowActivity through open, which needs a ContainerActivity that is
 * already signed in. The tests then poll the main looper, because the messages arrive on network
 * threads.
 */
package com.example.myFragments;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mymapsurvey.ContainerActivity;
import com.example.mymapsurvey.R;
import com.example.mymapsurvey.TowActivity;
import com.example.testing.SurveyTestBase;

import org.junit.Test;

import stubserver.SurveyServer;

public class SystemMessageTest extends SurveyTestBase {
    /** Opens the system messages from the my page as the user does. */
    private static TowActivity open(ContainerActivity main) {
        click(main, R.id.rb_my);
        click(main, R.id.my_sys_message);
        return startNext(main, TowActivity.class);
    }

    @Test
    public void messagesAreListedAndLoadingMoreAtTheEndSaysNoMore() throws Exception {
        TowActivity tow = open(signIn("surveyor", "survey123"));
        ListView list = (ListView) tow.findViewById(R.id.message_lv);
        // The test waits until three rows are laid out, not only until an adapter exists, because
        // the rows are read right after.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 3);
        View first = list.getChildAt(0);
        assertEquals("系统升级通知", ((TextView) first.findViewById(R.id.msg_item_title)).getText().toString());
        assertEquals("系统将于周六凌晨进行维护。", ((TextView) first.findViewById(R.id.msg_item_content)).getText().toString());
        View more = tow.findViewById(R.id.btn_load_more);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        waitForToast("已经到底了！");
        // Loading more at the end adds nothing: the count stays at 3 and the progress bar is
        // hidden again.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(View.GONE, tow.findViewById(R.id.progressbar).getVisibility());
        click(tow, R.id.system_message_fragment_return);
        assertEquals(true, tow.isFinishing());
    }

    @Test
    public void aPageThatFailedToLoadIsAskedForAgain() throws Exception {
        TowActivity tow = open(signIn("surveyor", "survey123"));
        ListView list = (ListView) tow.findViewById(R.id.message_lv);
        waitFor(() -> list.getAdapter() != null);
        // The test keeps the fragment so it can read its startIndex after the failed page has been
        // asked for again.
        SystemMessageFragment messages = (SystemMessageFragment) tow.getSupportFragmentManager().findFragmentById(R.id.replace_towactivity_ll);
        // Inside this block every request gets a delayed HTTP 500, so the load-more request fails
        // with the network toast.
        whileServerFails(() -> {
            tow.findViewById(R.id.btn_load_more).performClick();
            waitForToast("请检查网络！");
            return null;
        });
        assertEquals(View.GONE, tow.findViewById(R.id.progressbar).getVisibility());
        tow.findViewById(R.id.btn_load_more).performClick();
        waitForToast("已经到底了！");
        // Checking startIndex after one failed load and one successful load pins down the paging
        // position that the fragment keeps for its next request.
        assertEquals(10, messages.startIndex);
    }

    @Test
    public void withoutTheServerTheNetworkToastIsShown() throws Exception {
        ContainerActivity main = signIn("surveyor", "survey123");
        server.stop();
        try {
            open(main);
            waitForToast("请检查网络！");
        } finally {
            // Restarts the stub on the same proxy port so later tests in the class find it. The
            // finally block runs even when the toast wait fails.
            server = SurveyServer.start(Integer.parseInt(System.getProperty("http.proxyPort")));
        }
    }
}
