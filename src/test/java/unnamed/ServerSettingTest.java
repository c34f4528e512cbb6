package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Proxy;

import org.junit.jupiter.api.Test;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.RecordStoreManager;
import org.microemu.util.MemoryRecordStoreManager;

/**
 * SettingsStore writes the service URLs under one set of names; the requests read them under
 * others (Urls.authUrl, Config.SERVICE_URL, Config.pushUrl...). The server setting must switch both.
 */
class ServerSettingTest {

    @Test
    void everyUrlNameTheRequestsReadFollowsTheServerSetting() {
        RecordStoreManager rms = new MemoryRecordStoreManager();
        MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {MicroEmulator.class}, (p, m, a) -> m.getName().equals("getRecordStoreManager") ? rms : null));
        SettingsStore settings = SettingsStore.getInstance();
        settings.loadSettings();
        assertUrls("http://www.acme.example");

        settings.setServer("test");
        settings.saveSettings();
        assertUrls("http://test.acme.example");
    }

    static void assertUrls(String host) {
        String services = host + "/acme/services";
        assertEquals(services + "/wsLogin", Urls.authUrl);
        assertEquals(services + "/wsLogin", Config.authUrl);
        assertEquals(services + "/wsAlertengineVersion", Urls.updatesUrl);
        assertEquals(services + "/wsAlertEngine", Urls.apiUrl);
        assertEquals(services + "/wsAlertEngine", Config.SERVICE_URL);
        assertEquals(services + "/wsAlertEngine", Config.serviceUrl);
        assertEquals(host + "/acme/comet", Config.pushUrl);
        assertEquals(host + "/acme/prov", Urls.uploadUrl);
        assertEquals(host + "/acme/prov", Urls.updateBaseUrl);
        assertEquals(host, Config.baseUrl);
    }
}
