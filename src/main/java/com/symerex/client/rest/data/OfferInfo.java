/*
 * A model class that declares no fields or methods of its own.
 */
package com.symerex.client.rest.data;

public class OfferInfo {
}
