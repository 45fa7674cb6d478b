// Stands in for the ArcSoft face SDK's FaceFeature (no registry serves that SDK).
package com.arcsoft.face;

/** A face feature: 64 bytes, the 8x8 grid of mean luma values FaceEngine extracts from a frame. */
public class FaceFeature {

    private byte[] featureData;

    public FaceFeature() {
    }

    public byte[] getFeatureData() {
        return featureData;
    }

    public void setFeatureData(byte[] featureData) {
        this.featureData = featureData;
    }
}
