// Stand-in for BRVAH 2.x MultiItemEntity (not served by Maven Central): only the members this app calls.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
