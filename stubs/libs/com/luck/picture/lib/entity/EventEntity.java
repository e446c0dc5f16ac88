// Stand-in replacement for PictureSelector 2.2 (not served by any registry): an event posted on the selector's RxBus.
package com.luck.picture.lib.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EventEntity implements Serializable {
    public int what;
    public int position;
    public List<LocalMedia> medias = new ArrayList<>();

    public EventEntity(int what, List<LocalMedia> medias, int position) {
        this.what = what;
        this.medias = medias;
        this.position = position;
    }
}
