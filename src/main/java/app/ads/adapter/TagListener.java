/*
 * Receives a tag preparation result: 100 when the tag is ready, 101 on failure.
 */
package app.ads.adapter;

public interface TagListener {
    void onTagResult(int result);
}
