package app.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.btes.tv.platform.R;
import com.symerex.client.connect.core.AppManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.tv.client.platform.AppRule;

/** The config-server address and the OAuth client settings of the signed-in VID, as the start sets them up. */
@RunWith(RobolectricTestRunner.class)
public class ConfigHelperTest {
    @Rule
    public AppRule app = new AppRule();

    @Test
    public void startedAppKnowsItsConfigServerAndTheVidsClient() throws Exception {
        assertEquals("default/tv/1", ConfigHelper.getConfigUrl());
        assertEquals(AppManager.getContext().getString(R.string.default_config_secure_host), ConfigHelper.getSecureConfigHost());
        try {
            ConfigHelper.getOauthClientId();
            fail("the built-in client id must stay encrypted");
        } catch (UnsupportedOperationException expected) {
            // no VID and no account: only the encrypted default is left, and it is not decoded
        }
        app.signIn("viewer@example.com");
        assertEquals("tv-client-1", ConfigHelper.getOauthClientId());
        assertEquals("tv-secret-1", ConfigHelper.getOauthClientSecret());
    }
}
