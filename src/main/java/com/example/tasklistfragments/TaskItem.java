/*
 * Holds one task row, built either from the server task list by the long constructor or from a
 * local file name by the three-argument one. Several getters are aliases. getName and getTaskName
 * both return taskName. getTime, getTaskTime, getButtonText and getSysTime all return createTime.
 * getPointId and getProjectType both return taskTypeName. Because the fields are reused this way,
 * callers pick whichever getter reads best for their list.
 */
package com.example.tasklistfragments;

/**
 * 任务条目：服务器任务列表的一项，或本地文件名解析出的（名称, 时间, 类型）
 */
public class TaskItem {
    private String id;//任务ID
    private String taskType;//任务类型ID
    private String taskTypeName;//任务类型名称；三参数时为类型或点的uuid
    private String taskName;//任务名称
    private String createTime;//创建时间；三参数时为时间
    private String mapType;//"true"自定义地图，"false"百度地图
    private String projectName;
    private String taskResult;//任务结果，"1"为已完成
    private String operatorName;//运营商名称
    private String mapID;

    /**
     * Parameters such as taskCreateBy, projectID, taskFinishTime, operator and tableName are
     * accepted to match the server record but not stored.
     */
    public TaskItem(String id, String taskType, String taskTypeName, String taskName, String taskCreateBy,
                    String taskCreateName, String createTime, String mapType, String projectID, String projectName,
                    String taskFinishTime, String taskFinishBy, String taskFinishName, String taskResult,
                    String taskForUser, String taskForUserName, String operator, String operatorName,
                    String mapID, String dBName, String tableName) {
        this.id = id;
        this.taskType = taskType;
        this.taskTypeName = taskTypeName;
        this.taskName = taskName;
        this.createTime = createTime;
        this.mapType = mapType;
        this.projectName = projectName;
        this.taskResult = taskResult;
        this.operatorName = operatorName;
        this.mapID = mapID;
    }

    /**
     * Leaves id, taskType, mapType, projectName, taskResult, operatorName and mapID null, so their
     * getters return null for items built this way.
     */
    public TaskItem(String name, String time, String type) {
        this.taskName = name;
        this.createTime = time;
        this.taskTypeName = type;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getName() {
        return taskName;
    }

    public String getTaskTime() {
        return createTime;
    }

    public String getTime() {
        return createTime;
    }

    public String getButtonText() {
        return createTime;
    }

    public String getSysTime() {
        return createTime;
    }

    public String getProjectType() {
        return taskTypeName;
    }

    public String getPointId() {
        return taskTypeName;
    }

    public String getTaskId() {
        return id;
    }

    public String getTaskTypeId() {
        return taskType;
    }

    public String getMapType() {
        return mapType;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getTaskResult() {
        return taskResult;
    }

    public String getOperators() {
        return operatorName;
    }

    public String getMapId() {
        return mapID;
    }
}
