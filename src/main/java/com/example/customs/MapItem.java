/*
 * Holds one entry of the history map list. The constructor accepts twenty-one strings but keeps
 * only six of them in fields. The getters expose these under room-oriented names, and getId and
 * getMapId return the same id.
 */
package com.example.customs;

/**
 * 历史地图列表的一项，构造参数按 getselfmaplist 返回的 mapdata 字段顺序
 */
public class MapItem {
    private String id;
    private String mapName;
    private String mapAddress;
    private String createName;
    private String createTime;
    private String sampleUrl;

    /**
     * Every parameter is a String, so swapped arguments still compile and end up in the wrong
     * getters; only the id, mapName, mapAddress, createName, createTime and sampleUrl positions
     * are stored.
     */
    public MapItem(String id, String mapName, String mapAddress, String mapMaxWidth, String mapMaxHeight,
                   String createBy, String createName, String createTime, String latitude, String longitude,
                   String fileUrl, String filePath, String sampleUrl, String mapUrl, String taskId, String parentId,
                   String detailLevel, String operatorName, String operator, String dbName, String tableName) {
        this.id = id;
        this.mapName = mapName;
        this.mapAddress = mapAddress;
        this.createName = createName;
        this.createTime = createTime;
        this.sampleUrl = sampleUrl;
    }

    public String getId() {
        return id;
    }

    public String getMapId() {
        return id;
    }

    public String getRoomName() {
        return mapName;
    }

    public String getRoomAddress() {
        return mapAddress;
    }

    public String getUploader() {
        return createName;
    }

    public String getUploadTime() {
        return createTime;
    }

    /**
     * 略缩图地址（SampleUrl）
     */
    public String getPicPath() {
        return sampleUrl;
    }
}
