// Stand-in for Pexip's PexKit SDK (not served by any registry): the node's answers.
package com.pexip.pexkit;

public enum ServiceResponse {
    Ok, PinRequired, PinInvalid, ConferenceInvalid, NotLoggedIn, Forbidden, Unknown
}
