/*
 * Immutable record of one marker. All seven values, coordinates and index included, are held as
 * strings, so callers must parse them before using them as numbers.
 */
package com.example.customs;

/**
 * 服务器返回的一个标记点的信息
 */
class MarkerInfo {
    final String id;
    final String taskId;
    final String parentId;
    final String mapId;
    final String x;
    final String y;
    final String index;

    MarkerInfo(String id, String taskId, String parentId, String mapId, String x, String y, String index) {
        this.id = id;
        this.taskId = taskId;
        this.parentId = parentId;
        this.mapId = mapId;
        this.x = x;
        this.y = y;
        this.index = index;
    }
}
