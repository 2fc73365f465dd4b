package com.symerex.client.rest.data;

/**
 * The session's VID document, with the OAuth client of this device.
 */
public class Vid {
    public String vid;
    public String oauth_client_id;
    public String oauth_client_secret;
}
