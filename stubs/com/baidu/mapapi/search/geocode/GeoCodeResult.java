package com.baidu.mapapi.search.geocode;

/**
 * Stand-in for Baidu's map SDK class com.baidu.mapapi.search.geocode.GeoCodeResult, written from the
 * app's callers, which use it only as a parameter type: the stand-in GeoCoder does no forward
 * geocoding, so none is ever made.
 */
public class GeoCodeResult {
}
