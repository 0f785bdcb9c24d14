/*
 * Receives the outcome of a request: the reply with its status, or a failure message.
 */
package in.callevel.utils;

public interface VolleyCallback {

    void Success(String response, int statusCode);

    void Failure(String message);
}
