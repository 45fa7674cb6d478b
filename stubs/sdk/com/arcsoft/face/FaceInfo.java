// Stands in for the ArcSoft face SDK's FaceInfo (no registry serves that SDK).
package com.arcsoft.face;

/**
 * A face FaceEngine.detectFaces found. The stand-in always analyses the whole frame, so it keeps
 * the 64 cell means it computed there for extractFaceFeature.
 */
public class FaceInfo {

    final int[] cellMeans;

    FaceInfo(int[] cellMeans) {
        this.cellMeans = cellMeans;
    }
}
