// Stand-in for the closed VECore SDK (com.vecore.base): a list of gallery items.
package com.vecore.base.gallery;

import java.util.HashMap;

public interface IImageList {
    /** Bucket id to bucket name, for every bucket holding an item of this list. */
    HashMap<String, String> getBucketIds();

    /** Same, limited to buckets under DCIM. */
    HashMap<String, String> getDCIMBucketIds();

    int getCount();

    IImage getImageAt(int index);

    void close();
}
