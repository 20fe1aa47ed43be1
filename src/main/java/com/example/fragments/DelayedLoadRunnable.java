package com.example.fragments;

class DelayedLoadRunnable implements Runnable {
    final NoCustomMapFragment fragment;

    DelayedLoadRunnable(NoCustomMapFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.uploadFile(fragment.uploadUrl, fragment.xmlPath);
    }
}
