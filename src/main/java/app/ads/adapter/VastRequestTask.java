/*
 * Fetches a VAST document with an HTTP GET on a background thread, then builds the owner's
 * VastPlayer from it on the main thread. The request carries the owner's user agent when known,
 * and gzip responses are unpacked. Any failure, including a non-200 status, is logged and leaves
 * the text read so far, possibly empty. A player is still built with that text.
 */
package app.ads.adapter;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.nexage.sourcekit.vast.VastPlayer;

final class VastRequestTask extends AsyncTask<String, Void, String> {
    final VastAd owner;
    VastRequestTask(VastAd owner) {
        this.owner = owner;
    }

    private String fetch(String... request) {
        StringBuilder result = new StringBuilder();

        try {
            HttpClient client = new DefaultHttpClient();
            HttpGet get = new HttpGet(request[0]);
            if(this.owner.userAgent != null) {
                get.setHeader("User-Agent", this.owner.userAgent);
            }

            HttpResponse response = client.execute(get);
            StatusLine status = response.getStatusLine();
            InputStream stream;
            Header contentEncoding = response.getFirstHeader("Content-Encoding");
            // Only a Content-Encoding of gzip, compared case-insensitively, is decompressed; other
            // bodies are read as they are.
            if(contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
                stream = new GZIPInputStream(response.getEntity().getContent());
            } else {
                stream = response.getEntity().getContent();
            }

            // The status is checked after the stream is opened, so the stream is closed before
            // throwing.
            if (status.getStatusCode() != 200) {
                stream.close();
                throw new IOException(status.getReasonPhrase());
            }

            BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));

            String line;
            while((line = reader.readLine()) != null) {
                // readLine drops line ends; each line is rejoined with CRLF, so a non-empty result
                // ends with a trailing CRLF.
                result.append(line + "\r\n");
            }
        } catch (Exception ex) {
            this.owner.log("Request failed:" + ex.getMessage());
        }

        return result.toString();
    }

    @Override
    protected final String doInBackground(String[] request) {
        return this.fetch(request);
    }

    @Override
    protected final void onPostExecute(String result) {
        // The order is configId, network, type, skipTime, as VastPlayer receives it.
        String[] info = new String[]{this.owner.configId, this.owner.network, this.owner.type, Integer.toString(this.owner.skipTime)};
        // Each response replaces the previous player, picking up the current externalPlayback.
        this.owner.player = new VastPlayer(this.owner.context, new VastPlayerEventListener(this.owner), this.owner.externalPlayback, null, info);
        this.owner.player.loadVideoWithData(result);
    }
}
