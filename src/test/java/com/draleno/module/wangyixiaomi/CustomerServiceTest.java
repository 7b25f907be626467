/*
 * Tests the customer-service screens against the backend from BackendRule. On its first open the
 * hub launches FirstInActivity, then swaps its topic grid when asked, then opens
 * ServiceChatActivity once the user info is fetched. A refused user-info call instead shows the
 * re-login toast and closes the waiting dialog. SearchActivity starts the answer page with the
 * keyword, refuses text with special characters, and keeps accepted keywords as history for the
 * next open. Credentials are set through ConfigSetter before a hub is built.
 */
package com.draleno.module.wangyixiaomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.draleno.module.rpc.BackendRule;
import com.draleno.module.wangyixiaomi.ui.activity.FirstInActivity;
import com.draleno.module.wangyixiaomi.ui.activity.HuoDiLittleSecretActivity;
import com.draleno.module.wangyixiaomi.ui.activity.SearchActivity;
import com.draleno.module.wangyixiaomi.util.ConfigSetter;
import com.qiyukf.unicorn.api.ServiceChatActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {
    @Rule
    public BackendRule server = new BackendRule();

    @Test
    public void hubShowsItsGuideOnceChangesTopicsAndOpensTheOnlineChat() {
        // Set before setup(), which runs create through resume at once, so the hub already has
        // this party and token for its calls.
        ConfigSetter.setUserCredentials("party-1", "token-1");
        HuoDiLittleSecretActivity hub = Robolectric.buildActivity(HuoDiLittleSecretActivity.class).setup().get();
        // getNextStartedActivity also removes the intent from the queue, so later checks see only
        // starts made after this one.
        assertEquals(FirstInActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        GridView topics = hub.findViewById(R.id.mvGridView);
        // The first topic list is there straight after setup, before the main looper has run
        // anything else.
        assertEquals("个人信息问题", topics.getAdapter().getItem(0));

        hub.findViewById(R.id.tvChangeLot).performClick();
        // The new topics land later, so the test runs the main looper until item 0 changes.
        BackendRule.idleUntil(() -> !"个人信息问题".equals(topics.getAdapter().getItem(0)));
        hub.findViewById(R.id.layOnlineService).performClick();
        // peek leaves the intent queued, so the next line can still take it.
        BackendRule.idleUntil(() -> shadowOf(hub).peekNextStartedActivity() != null);

        Intent chat = shadowOf(hub).getNextStartedActivity();
        assertEquals(ServiceChatActivity.class.getName(), chat.getComponent().getClassName());
        // The replacement topic list is still shown after the chat opens.
        assertEquals("零担资费说明", topics.getAdapter().getItem(0));
        // A second hub in the same test starts nothing, so the first-open mark outlives the
        // activity that set it.
        assertNull("the guide shows only the first time",
                shadowOf(Robolectric.buildActivity(HuoDiLittleSecretActivity.class).setup().get()).getNextStartedActivity());
    }

    @Test
    public void aRefusedUserInfoSaysSoAndTakesTheWaitingDialogAway() {
        ConfigSetter.setUserCredentials("party-1", "token-1");
        // Answers the user-info path with the error result authorityFailure; the screen must map
        // it to the re-login toast.
        server.backend.on("qiyucs/qiyuUserInfo", params -> Backend.error("authorityFailure")); // the login lapsed
        HuoDiLittleSecretActivity hub = Robolectric.buildActivity(HuoDiLittleSecretActivity.class).setup().get();
        hub.findViewById(R.id.layOnlineService).performClick();
        BackendRule.idleUntil(() -> "权限失效，请重新登录！".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog is the waiting one the click opened, and it must be dismissed as well
        // as the toast shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void searchOpensTheAnswersKeepsTheHistoryAndRefusesSpecialCharacters() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.etInputProblem)).setText("运费");
        // An accepted keyword starts the answer page at once, with no backend call, carrying the
        // text in the keywords extra.
        search.findViewById(R.id.tvSearch).performClick();
        Intent answers = shadowOf(search).getNextStartedActivity();
        assertEquals("com.transfar.android.WebPageDisplayActivity", answers.getAction());
        assertEquals("运费", answers.getStringExtra("keywords"));

        ((EditText) search.findViewById(R.id.etInputProblem)).setText("运费#");
        search.findViewById(R.id.tvSearch).performClick();
        // With # in the text nothing is started, and the toast is only readable after the main
        // looper is idled.
        assertNull(shadowOf(search).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("你输入的内容里包含特殊字符，请重新输入。", ShadowToast.getTextOfLatestToast());

        // A new SearchActivity lists only the accepted keyword: the refused text was not stored,
        // and the history outlives the screen. The clear-history link shows once there is history.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ListView history = again.findViewById(R.id.lvProblemListView);
        assertEquals(1, history.getAdapter().getCount());
        assertEquals("运费", history.getAdapter().getItem(0));
        assertEquals(View.VISIBLE, again.findViewById(R.id.tvClearHistory).getVisibility());
    }
}
