/*
 * Runnable that uploads NoCustomMapFragment's xmlPath to its uploadUrl, reading both fields when
 * it runs.
 */
package com.example.fragments;

class UploadXmlRunnable implements Runnable {
    final NoCustomMapFragment fragment;

    UploadXmlRunnable(NoCustomMapFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.uploadFile(fragment.uploadUrl, fragment.xmlPath);
    }
}
