package com.symerex.client.rest.data.sharedref;

import java.util.List;

/**
 * A shared reference with the program and on-demand assets it groups.
 */
public class SharedRef extends SharedRefBaseObject {
    public List<SharedRefMemberAsset> assets;
}
