package com.baidu.mapapi.favorite;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Baidu's map SDK class com.baidu.mapapi.favorite.FavoriteManager, written from the
 * app's callers. It keeps the favourites in memory for the life of the process (the real one keeps
 * them on the device) and numbers them "1", "2", ... in the order they are added.
 */
public class FavoriteManager {
    private static final FavoriteManager instance = new FavoriteManager();
    private final List<FavoritePoiInfo> pois = new ArrayList<>();
    private int lastId;

    public static FavoriteManager getInstance() {
        return instance;
    }

    /** The store is memory that lives as long as the process, so there is nothing to open or release. */
    public void init() {
    }

    public void destroy() {
    }

    /** Gives the point the next id and keeps it; returns 1 (added). */
    public int add(FavoritePoiInfo info) {
        info.id = String.valueOf(++lastId);
        pois.add(info);
        return 1;
    }

    public List<FavoritePoiInfo> getAllFavPois() {
        return new ArrayList<>(pois);
    }
}
