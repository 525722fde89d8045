// Stand-in for Pexip's PexKit SDK (not served by any registry).
package com.pexip.pexkit;

public class InvalidUriException extends Exception {
    public InvalidUriException(String uri) {
        super("Not a conference URI (alias@host): " + uri);
    }
}
