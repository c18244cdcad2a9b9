/*
 * Checks that an API call made while signed in writes the token log. token.txt in TokenLogger's
 * folder holds "url:", the call's full URL, a space, a newline, a space and the account's token.
 * The folder is read by reflection from TokenLogger's static field.
 */
package app.token;

import static org.junit.Assert.assertEquals;

import com.evratix.baseproject.network.HttpHelperKt;
import com.us.bt200.AppTestSupport;
import com.us.bt200.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class TokenLoggerTest {

    @Test
    public void aSignedInCallLogsItsUrlAndToken() throws Exception {
        AppServer server = AppTestSupport.server();
        String token = AppTestSupport.signIn("ann@example.com").token;
        // blockingFirst waits until the call has completed, so the log is written before it is
        // read.
        HttpHelperKt.getOtherClient().getAdConfig().blockingFirst();
        // the folder TokenLogger took from the first application's files when it was first used
        Field folder = TokenLogger.class.getDeclaredField("TOKEN_FILE_PATH");
        folder.setAccessible(true);
        File log = new File((String) folder.get(null), "token.txt");
        assertEquals("url:" + server.baseUrl() + "api/v1/ad/config \n " + token, new String(Files.readAllBytes(log.toPath())));
    }
}
