/*
 * End-to-end Robolectric tests of the chat screen against the test server from AppTestSupport.
 * Each test creates accounts, signs one in and has the server push messages. It then opens the
 * message tab and a chat from it, and checks the rows as they change. Server-driven changes are
 * checked through AppTestSupport.waitFor until the condition holds, not asserted at once. The
 * static helpers open and rows are also imported by ChatMediaTest.
 */
package com.evtavo.thinkim.ui.activity;

import static com.evtavo.thinkim.ui.fragment.ChatConversationListFragmentTest.messageTab;
import static com.evtavo.thinkim.ui.fragment.ChatConversationListFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evtavo.thinkim.core.im.ThinkClient;
import com.us.bt200.AppTestSupport;
import com.us.bt200.R;
import com.us.bt200.server.AccountApi;
import com.us.bt200.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /** Taps row of the message tab's list and starts the chat it opens. */
    static Activity open(RecyclerView list, int row) {
        // Tapping the row must start ChatActivity. The started intent is captured from the
        // application shadow and checked by class name, then used to build the real chat activity,
        // so the chat gets exactly the extras the list put in.
        list.getChildAt(row).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    /** The chat's rows as "text|status" (sending, failed, or its status line). */
    static List<String> rows(Activity chat) {
        // Only rows attached as children of the list are read, so a long chat yields just its
        // laid-out rows. The error icon wins over the progress bar. Otherwise the status text is
        // used, and it is empty for a plain received row: a row showing See you with no status
        // reads "See you|".
        RecyclerView list = chat.findViewById(R.id.rv_messages);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String status = row.findViewById(R.id.iv_error).getVisibility() == View.VISIBLE ? "failed"
                    : row.findViewById(R.id.progress_bar).getVisibility() == View.VISIBLE ? "sending" : text(list, i, R.id.tv_status);
            rows.add(text(list, i, R.id.tv_chat_content) + "|" + status);
        }
        return rows;
    }

    /**
     * Only fills the input and taps send, with no waiting, so callers follow it with a waitFor on
     * rows.
     */
    static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_message)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
    }

    @Test
    public void chatWithAUserDeliversMessagesAndReadReceipts() {
        AppServer server = AppTestSupport.server();
        // The sending account is added on the server, then the other is signed in as the app's
        // user. The server's send calls take both numeric ids as strings, with the sending account
        // first.
        AccountApi.Account bob = server.accounts.add("bob@example.com", "secret1", "bob");
        AccountApi.Account ann = AppTestSupport.signIn("ann@example.com");
        String annId = String.valueOf(ann.id), bobId = String.valueOf(bob.id);
        server.chat.send(bobId, annId, "Hi Ann");

        View tab = messageTab();
        RecyclerView conversations = tab.findViewById(R.id.rv_conversation);
        // Two rows are expected because the customer service entry is listed as well as the pushed
        // conversation, which sits at index 1.
        AppTestSupport.waitFor(() -> conversations.getChildCount() == 2);
        // the customer service first, then bob with one unread message; the home tab shows a dot
        assertEquals("Customer service", text(conversations, 0, R.id.tv_title));
        assertEquals("bob", text(conversations, 1, R.id.tv_title));
        assertEquals("Hi Ann", text(conversations, 1, R.id.tv_content));
        assertEquals("1", text(conversations, 1, R.id.tv_count));
        assertEquals(View.VISIBLE, tab.getRootView().findViewById(R.id.v_message_tip).getVisibility());

        Activity chat = open(conversations, 1);
        assertEquals("bob", ((android.widget.TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        // The received message shows with an empty status. Opening the chat clears the home tab's
        // dot, which the next wait reads through the tab view that the first activity still holds.
        AppTestSupport.waitFor(() -> rows(chat).equals(List.of("Hi Ann|")));
        AppTestSupport.waitFor(() -> tab.getRootView().findViewById(R.id.v_message_tip).getVisibility() == View.GONE);

        send(chat, "Hello Bob");
        AppTestSupport.waitFor(() -> rows(chat).equals(List.of("Hi Ann|", "Hello Bob|")));
        // After the server marks the chat read, only the own sent row gains the Read status, and
        // the received row keeps an empty one.
        server.chat.read(bobId, annId);
        AppTestSupport.waitFor(() -> rows(chat).equals(List.of("Hi Ann|", "Hello Bob|Read")));

        server.chat.send(bobId, annId, "See you");
        // A message arriving while the chat is open is appended as the third row without reopening
        // it.
        AppTestSupport.waitFor(() -> rows(chat).size() == 3 && rows(chat).get(2).equals("See you|"));
    }

    @Test
    public void failedSendIsSentAgainOnTapAndASentMessageIsRecalledOnLongPress() {
        AppServer server = AppTestSupport.server();
        AccountApi.Account bob = server.accounts.add("bob@example.com", "secret1", "bob");
        AccountApi.Account ann = AppTestSupport.signIn("ann@example.com");
        server.chat.send(String.valueOf(bob.id), String.valueOf(ann.id), "Hi Ann");
        RecyclerView conversations = messageTab().findViewById(R.id.rv_conversation);
        AppTestSupport.waitFor(() -> conversations.getChildCount() == 2);
        Activity chat = open(conversations, 1);
        assertEquals("bob", ((android.widget.TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        AppTestSupport.waitFor(() -> rows(chat).equals(List.of("Hi Ann|")));

        // With the chat server down the send fails, and its row shows failed through the error
        // icon. Clearing the flag before the tap lets the resend get through.
        server.chat.down = true;
        send(chat, "Hello Bob");
        AppTestSupport.waitFor(() -> rows(chat).equals(List.of("Hi Ann|", "Hello Bob|failed")));
        server.chat.down = false;
        RecyclerView list = chat.findViewById(R.id.rv_messages);
        // Tapping the error icon resends the same row in place: the list keeps two rows and the
        // second loses its failed status.
        list.getChildAt(1).findViewById(R.id.iv_error).performClick();
        AppTestSupport.waitFor(() -> rows(chat).equals(List.of("Hi Ann|", "Hello Bob|")));

        // A long press on the sent bubble recalls it, and the recall notice replaces its text at
        // the same position.
        list.getChildAt(1).findViewById(R.id.bubble).performLongClick();
        AppTestSupport.waitFor(() -> rows(chat).equals(List.of("Hi Ann|", "You recalled a message|")));
    }

    @Test
    public void customerServiceChatShowsTheAgentJoiningAndItsMessages() {
        AppServer server = AppTestSupport.server();
        AccountApi.Account ann = AppTestSupport.signIn("ann@example.com");
        RecyclerView funcs = messageTab().findViewById(R.id.rv_func);
        // Waits for the four function rows and for the IM login before opening the customer
        // service row at index 3 and having the server act as an agent.
        AppTestSupport.waitFor(() -> funcs.getChildCount() == 4 && ThinkClient.getInstance().isLoggedIn());
        Activity chat = open(funcs, 3);

        // The agent joining shows as a notice row and its message as an ordinary received row, so
        // the user's reply becomes the third row.
        server.chat.serviceJoins(ann, "900", "Mia");
        AppTestSupport.waitFor(() -> rows(chat).equals(List.of("Mia is here to help you|")));
        server.chat.serviceSays(ann, "900", "How can I help?");
        AppTestSupport.waitFor(() -> rows(chat).equals(List.of("Mia is here to help you|", "How can I help?|")));
        send(chat, "My device");
        AppTestSupport.waitFor(() -> rows(chat).size() == 3 && rows(chat).get(2).equals("My device|"));
    }

    @Test
    public void notificationOfAMessageOpensItsChat() {
        AppServer server = AppTestSupport.server();
        AccountApi.Account bob = server.accounts.add("bob@example.com", "secret1", "bob");
        AccountApi.Account ann = AppTestSupport.signIn("ann@example.com");
        messageTab();
        // The IM login must finish before the server sends, so the message is pushed to a
        // connected client.
        AppTestSupport.waitFor(() -> ThinkClient.getInstance().isLoggedIn());
        server.chat.send(String.valueOf(bob.id), String.valueOf(ann.id), "Are you there?");

        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // The notification's content intent is unwrapped through the PendingIntent shadow to the
        // intent it saved. It is checked to target this app's package, then used to build the chat
        // as a tap would.
        AppTestSupport.waitFor(() -> shadowOf(notifications).size() == 1);
        Intent tap = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), tap.getComponent().getPackageName());
        Activity chat = Robolectric.buildActivity(ChatActivity.class, tap).setup().get();
        AppTestSupport.waitFor(() -> rows(chat).equals(List.of("Are you there?|")));
    }

    @Test
    public void voiceMessageIsFetchedThenPlaysAndStopsOnTaps() {
        AppServer server = AppTestSupport.server();
        AccountApi.Account bob = server.accounts.add("bob@example.com", "secret1", "bob");
        AccountApi.Account ann = AppTestSupport.signIn("ann@example.com");
        // The voice content carries the uploaded file's URL and a length of 3. The app is expected
        // to store the file as files/im/hello.amr, and the media player shadow is told that this
        // path holds 3000 ms with no preparation delay.
        String url = server.putFile("hello.amr", new byte[]{1, 2, 3});
        server.chat.send(String.valueOf(bob.id), String.valueOf(ann.id), "voice(" + url + ")[length:3]");
        File local = new File(RuntimeEnvironment.getApplication().getFilesDir(), "im/hello.amr");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(local.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        RecyclerView conversations = messageTab().findViewById(R.id.rv_conversation);
        AppTestSupport.waitFor(() -> conversations.getChildCount() == 2);
        Activity chat = open(conversations, 1);
        // The row text Voice 3 s comes from the length:3 field. The wait also requires the local
        // file to exist before the bubble is tapped.
        AppTestSupport.waitFor(() -> rows(chat).equals(List.of("Voice 3 s|")) && local.exists());

        View bubble = ((RecyclerView) chat.findViewById(R.id.rv_messages)).getChildAt(0).findViewById(R.id.bubble);
        // Each tap acts at once, so no wait is needed: the first shows the Playing status and the
        // second clears it.
        bubble.performClick();
        assertEquals(List.of("Voice 3 s|Playing"), rows(chat));
        bubble.performClick();
        assertEquals(List.of("Voice 3 s|"), rows(chat));
    }
}
