/*
 * Checked exception that carries only a message.
 */
package app.device;

public class FeatureException extends Exception {
    public FeatureException(String s) {
        super(s);
    }
}
