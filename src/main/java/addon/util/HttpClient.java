package addon.util;

import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SystemDefaultRoutePlanner;

/**
 * The add-on's HTTP client: Apache's, routed through the system's proxy settings.
 */
public class HttpClient extends DefaultHttpClient {

    public static HttpClient newInstance() {
        return new HttpClient();
    }

    @Override
    protected HttpRoutePlanner createHttpRoutePlanner() {
        return new SystemDefaultRoutePlanner(null);
    }
}
