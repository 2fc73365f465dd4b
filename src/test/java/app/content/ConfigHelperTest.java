package app.content;

import static org.junit.Assert.assertEquals;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.rest.data.Operator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.config.OperatorHolder;
import app.core.credentials.ClientCredentials;
import app.crypto.Decryptor;

/** C16: the config-server address and the OAuth client settings of the signed-in VID. */
@RunWith(RobolectricTestRunner.class)
public class ConfigHelperTest {
    private ContentTestEnv env;

    @Before
    public void setUp() throws Exception {
        env = new ContentTestEnv(true);
        ConfigHelper.clientCredentials = new ClientCredentials("carrier-a", "tv", "3.1", new Decryptor());
        ConfigHelper.operatorHolder = new OperatorHolder();
        ConfigHelper.appContext = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void configAddressAndClientComeFromCredentialsOperatorAndVid() {
        assertEquals("carrier-a/tv/3.1", ConfigHelper.getConfigUrl());
        assertEquals("http://127.0.0.1:8080/", ConfigHelper.getConfigHost());
        Operator operator = new Operator();
        operator.dataDns = "http://config.operator.test/";
        ConfigHelper.operatorHolder.selectedOperator = operator;
        assertEquals("http://config.operator.test/", ConfigHelper.getConfigHost());
        assertEquals("http://config.operator.test/", ConfigHelper.getSecureConfigHost());

        assertEquals("tv-client-1", ConfigHelper.getOauthClientId());
        assertEquals("tv-secret-1", ConfigHelper.getOauthClientSecret());
        AppManager.services.getAccountService().signOut();
        try {
            ConfigHelper.getOauthClientId();
            throw new AssertionError("the built-in client id must stay encrypted");
        } catch (UnsupportedOperationException expected) {
            // no VID and no account: only the encrypted default is left, and it is not decoded
        }
    }
}
