/*
 * Adds nothing to the support library FileProvider; it only gives that provider a class in this
 * package.
 */
package app.conference.troila.com.provider;

public class FileProvider extends android.support.v4.content.FileProvider {
}
