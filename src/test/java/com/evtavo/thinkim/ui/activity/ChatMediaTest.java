/*
 * Robolectric tests of chat media. Picked files, pictures and voice recordings are uploaded and
 * sent, and received files, pictures and videos open in their own screens. Each test seeds the
 * conversation through the test server and opens it with the ChatActivityTest helpers. It then
 * checks both the visible rows and the raw content strings held in the IM client's chat session.
 * The tests build and match contents such as file(url)[name][size:n], img[url],
 * mp4(url)[name][size:n] and voice(url)[length:s]. Picker results and started screens are driven
 * through Robolectric's activity shadow.
 */
package com.evtavo.thinkim.ui.activity;

import static com.evtavo.thinkim.ui.activity.ChatActivityTest.open;
import static com.evtavo.thinkim.ui.activity.ChatActivityTest.rows;
import static com.evtavo.thinkim.ui.fragment.ChatConversationListFragmentTest.messageTab;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.chat.dialog.BottomFileDialog;

import com.evtavo.thinkim.core.im.ThinkClient;
import com.evtavo.thinkim.core.im.message.ChatMessage;
import com.github.iielse.imageviewer.widgets.video.ExoVideoView2;
import com.us.bt200.AppTestSupport;
import com.us.bt200.R;
import com.us.bt200.server.AccountApi;
import com.us.bt200.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatMediaTest {

    /** Opens ann's chat with bob, who wrote first. */
    static Activity chatWithBob(AppServer server, AccountApi.Account bob, AccountApi.Account ann, String... contents) {
        for (String content : contents) {
            server.chat.send(String.valueOf(bob.id), String.valueOf(ann.id), content);
        }
        RecyclerView conversations = messageTab().findViewById(R.id.rv_conversation);
        AppTestSupport.waitFor(() -> conversations.getChildCount() == 2);
        Activity chat = open(conversations, 1);
        AppTestSupport.waitFor(() -> rows(chat).size() == contents.length);
        return chat;
    }

    static List<ChatMessage> messages(AccountApi.Account ann, AccountApi.Account bob) {
        // Reads messages straight from the IM client's session, so tests can check raw contents
        // and log ids that the rows do not show. The session id joins the signed-in account id,
        // _tc_ and the other id: ids 1 and 2 give "1_tc_2".
        return ThinkClient.getInstance().getChatManager().getChatSession(ann.id + "_tc_" + bob.id).getCurrentMessages();
    }

    private static void pick(Activity chat, int button, File file) {
        // Taps a picker button, checks it asked for a GET_CONTENT result, and answers that request
        // with RESULT_OK and a file URI, as a system picker would.
        chat.findViewById(button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        shadowOf(chat).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void pickedFilesAndARecordingAreUploadedAndSent() throws Exception {
        AppServer server = AppTestSupport.server();
        AccountApi.Account bob = server.accounts.add("bob@example.com", "secret1", "bob");
        AccountApi.Account ann = AppTestSupport.signIn("ann@example.com");
        Activity chat = chatWithBob(server, bob, ann, "Hi Ann");
        File picked = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "report.pdf");
        // The 3 bytes make the row read report.pdf (3 B) and the content carry size:3. The name
        // appears twice in the content: at the end of the uploaded URL and in brackets.
        Files.write(picked.toPath(), new byte[]{1, 2, 3});

        pick(chat, R.id.btn_file, picked);
        AppTestSupport.waitFor(() -> rows(chat).equals(List.of("Hi Ann|", "report.pdf (3 B)|")));
        assertTrue(messages(ann, bob).get(1).getContent().matches("file\\(http.*report\\.pdf\\)\\[report\\.pdf]\\[size:3]"));
        // The same file sent through the image button is checked only as the third message's img
        // content with an uploaded URL.
        pick(chat, R.id.btn_image, picked);
        AppTestSupport.waitFor(() -> messages(ann, bob).size() == 3 && messages(ann, bob).get(2).getContent().matches("img\\[http.*report\\.pdf]"));

        // the microphone is asked for first; once granted, a tap records and the next sends
        Button voice = chat.findViewById(R.id.btn_voice);
        voice.performClick();
        assertEquals(List.of(Manifest.permission.RECORD_AUDIO), List.of(shadowOf(chat).getLastRequestedPermission().requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        voice.performClick();
        assertEquals("Stop, send", voice.getText().toString());
        // The recording is found in the cache dir by its voice prefix. A duration of 3000 ms is
        // registered for it with the metadata retriever shadow, and that duration must become
        // length:3 in the content and Voice 3 s in the row.
        File[] recordings = chat.getCacheDir().listFiles((dir, name) -> name.startsWith("voice"));
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(recordings[0].getAbsolutePath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        voice.performClick();
        // The wait needs a non-zero log id on the fourth message, not just its presence in the
        // session.
        AppTestSupport.waitFor(() -> messages(ann, bob).size() == 4 && messages(ann, bob).get(3).getLogId() != 0);
        List<String> rows = rows(chat);
        assertEquals("Voice 3 s|", rows.get(rows.size() - 1));
        assertTrue(messages(ann, bob).get(3).getContent().matches("voice\\(http.*voice.*\\.amr\\)\\[length:3]"));
    }

    private static Intent tapRow(Activity chat, int row) {
        ((RecyclerView) chat.findViewById(R.id.rv_messages)).getChildAt(row).findViewById(R.id.bubble).performClick();
        return shadowOf(chat).getNextStartedActivity();
    }

    @Test
    public void aFileOpensInItsScreenWhichDownloadsOpensAndSavesIt() throws Exception {
        AppServer server = AppTestSupport.server();
        AccountApi.Account bob = server.accounts.add("bob@example.com", "secret1", "bob");
        AccountApi.Account ann = AppTestSupport.signIn("ann@example.com");
        String url = server.baseUrl() + "files/manual.pdf";
        // Size 4 in the content becomes the 4 B shown both in the chat row and on the file screen.
        Activity chat = chatWithBob(server, bob, ann, "file(" + url + ")[manual.pdf][size:4]");
        assertEquals(List.of("manual.pdf (4 B)|"), rows(chat));

        FileActivity screen = Robolectric.buildActivity(FileActivity.class, tapRow(chat, 0)).setup().get();
        assertEquals("manual.pdf", ((TextView) screen.findViewById(R.id.tv_file_name)).getText().toString());
        assertEquals("4 B", ((TextView) screen.findViewById(R.id.tv_file_size)).getText().toString());
        Button action = screen.findViewById(R.id.btn_open);
        assertEquals("Download", action.getText().toString());
        // not on the server yet: the download fails and can be tried again
        action.performClick();
        // A failed download leaves the button enabled and labelled Download. A second tap after
        // putFile can then succeed and relabel it Open.
        AppTestSupport.waitFor(() -> "The file could not be downloaded".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(action.isEnabled());
        assertEquals("Download", action.getText().toString());
        server.putFile("manual.pdf", new byte[]{1, 2, 3, 4});
        action.performClick();
        AppTestSupport.waitFor(() -> action.getText().toString().equals("Open"));
        action.performClick();
        // Opening hands the file on with ACTION_VIEW and a content URI under the app's
        // FileProvider authority.
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("com.us.bt200.fileprovider", view.getData().getAuthority());

        // The save menu is a BottomFileDialog added under the tag save_to_local. Idling the looper
        // commits that transaction before the lookup. Save local copies the downloaded bytes into
        // the external Downloads dir, and after another idle the dialog fragment is gone.
        screen.findViewById(R.id.tv_save_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BottomFileDialog menu = (BottomFileDialog) screen.getSupportFragmentManager().findFragmentByTag("save_to_local");
        menu.requireDialog().findViewById(R.id.tv_save_local).performClick();
        File saved = new File(screen.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "manual.pdf");
        assertArrayEquals(new byte[]{1, 2, 3, 4}, Files.readAllBytes(saved.toPath()));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("save_to_local"));
    }

    @Test
    public void picturesPageFromTheTappedOneAndAVideoPlaysFullScreen() {
        AppServer server = AppTestSupport.server();
        AccountApi.Account bob = server.accounts.add("bob@example.com", "secret1", "bob");
        AccountApi.Account ann = AppTestSupport.signIn("ann@example.com");
        byte[] bytes = {1, 2, 3};
        // Two pictures and a clip are uploaded and sent. Waiting for clip.mp4 and b.png under
        // files/im makes sure the chat has stored them before any screen opens.
        Activity chat = chatWithBob(server, bob, ann, "img[" + server.putFile("a.png", bytes) + "]",
                "img[" + server.putFile("b.png", bytes) + "]", "mp4(" + server.putFile("clip.mp4", bytes) + ")[clip.mp4][size:3]");
        File clip = new File(chat.getFilesDir(), "im/clip.mp4");
        AppTestSupport.waitFor(() -> clip.exists() && new File(chat.getFilesDir(), "im/b.png").exists());

        // Tapping the second row opens a pager that holds only the two pictures, without the
        // video, and starts at index 1, the tapped one.
        ImagePagerActivity pictures = Robolectric.buildActivity(ImagePagerActivity.class, tapRow(chat, 1)).setup().get();
        ViewPager2 pager = pictures.findViewById(R.id.vp_images);
        assertEquals(2, pager.getAdapter().getItemCount());
        assertEquals(1, pager.getCurrentItem());
        // a long press offers to save the picture
        ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(1).itemView.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        BottomFileDialog menu = (BottomFileDialog) pictures.getSupportFragmentManager().findFragmentByTag("save_to_local");
        menu.requireDialog().findViewById(R.id.tv_save_local).performClick();
        assertTrue(new File(pictures.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "b.png").isFile());

        // The player gets the local stored path. The cover stays visible until the prepared
        // callback, which the test fires itself; after it, playback is running and the cover is
        // gone.
        ChatVideoActivity player = Robolectric.buildActivity(ChatVideoActivity.class, tapRow(chat, 2)).setup().get();
        ExoVideoView2 video = player.findViewById(R.id.video_view);
        View cover = player.findViewById(R.id.imageView);
        assertEquals(clip.getAbsolutePath(), shadowOf(video).getVideoPath());
        assertEquals(View.VISIBLE, cover.getVisibility());
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertTrue(video.isPlaying());
        assertEquals(View.GONE, cover.getVisibility());
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void aPictureDownloadedAfterItsPageWasReusedIsNotDrawnOverTheNewPicture() throws Exception {
        // The 2000dp height qualifier gives the screens room to lay out more rows and pages at
        // once.
        AppServer server = AppTestSupport.server();
        AccountApi.Account bob = server.accounts.add("bob@example.com", "secret1", "bob");
        AccountApi.Account ann = AppTestSupport.signIn("ann@example.com");
        String[] contents = new String[5];
        for (int i = 0; i < 5; i++) contents[i] = "img[" + server.baseUrl() + "files/p" + i + ".png]";
        Activity chat = chatWithBob(server, bob, ann, contents);
        // the chat's own fetch of p0 finds nothing; the others are kept already, so only the pager fetches p0
        AppTestSupport.waitFor(() -> server.served("/files/p0.png") >= 1);
        // Writing p1 to p4 locally as 3-byte files lets their pages draw from disk, while p0's
        // page has to wait on the network.
        for (int i = 1; i < 5; i++) Files.write(new File(chat.getFilesDir(), "im/p" + i + ".png").toPath(), new byte[]{1, 2, 3});
        server.putFile("p0.png", new byte[]{1, 2, 3});

        ImagePagerActivity pictures = Robolectric.buildActivity(ImagePagerActivity.class, tapRow(chat, 0)).setup().get();
        RecyclerView pages = (RecyclerView) ((ViewPager2) pictures.findViewById(R.id.vp_images)).getChildAt(0);
        // The image view of page 0 is kept, to see what finally gets drawn into it once it has
        // been reused.
        ImageView first = pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_photo);
        // the user swipes on before p0 arrives, until the first page's view shows p4
        for (int i = 1; i < 5; i++) {
            ((ViewPager2) pictures.findViewById(R.id.vp_images)).setCurrentItem(i, false);
            // setCurrentItem without smooth scroll only requests a layout. Measuring and laying
            // out the RecyclerView at its own size makes it bind each page and recycle views, so
            // that by page 4 the first view has been reused.
            pages.measure(View.MeasureSpec.makeMeasureSpec(pages.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(pages.getHeight(), View.MeasureSpec.EXACTLY));
            pages.layout(0, 0, pages.getWidth(), pages.getHeight());
        }
        assertSame(first, pages.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.iv_photo));
        File p0 = new File(chat.getFilesDir(), "im/p0.png");
        // Polls up to 3000 times at 10 ms for p0 to hold its 3 bytes, then waits 200 ms more and
        // idles the looper, so a late load result can run before the check.
        for (int n = 0; p0.length() < 3 && n < 3000; n++) Thread.sleep(10);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // The value Glide keeps on the view under glide_custom_view_target_tag must name p4. This
        // shows the late p0 result did not replace the reused view's picture.
        String drawn = String.valueOf(first.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
        assertTrue(drawn, drawn.contains("/im/p4.png"));
    }
}
