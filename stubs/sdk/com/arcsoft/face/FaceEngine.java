// Stands in for the ArcSoft face SDK's FaceEngine (no registry serves that SDK). Its "feature" is
// computed from the frame itself; the exam server stand-in computes the same from the enrolled
// face image and decides the match.
package com.arcsoft.face;

import java.util.List;

public class FaceEngine {

    public static final int CP_PAF_NV21 = 2050;

    /** Result codes (0 is success, as in ArcSoftErrCode). */
    public static final int MOK = 0;
    public static final int MERR_INVALID_PARAM = 2;
    public static final int MERR_BAD_STATE = 5;

    private static final int GRID = 8;
    private static final double MIN_STDDEV = 8.0;

    private boolean initialized;

    public int init() {
        initialized = true;
        return MOK;
    }

    public int unInit() {
        initialized = false;
        return MOK;
    }

    /**
     * Adds a FaceInfo to faceInfoList when the frame holds a face: the population standard
     * deviation of the 8x8 grid of mean luma values is at least 8 (a blank frame has none).
     */
    public int detectFaces(byte[] data, int width, int height, int format, List<FaceInfo> faceInfoList) {
        if (!initialized) {
            return MERR_BAD_STATE;
        }
        if (format != CP_PAF_NV21 || data == null || width < GRID || height < GRID
                || data.length < width * height || faceInfoList == null) {
            return MERR_INVALID_PARAM;
        }
        int[] means = cellMeans(data, width, height);
        double avg = 0;
        for (int m : means) {
            avg += m;
        }
        avg /= means.length;
        double var = 0;
        for (int m : means) {
            var += (m - avg) * (m - avg);
        }
        if (Math.sqrt(var / means.length) >= MIN_STDDEV) {
            faceInfoList.add(new FaceInfo(means));
        }
        return MOK;
    }

    /** Fills feature with the 64 cell means of the face's frame, each stored as (byte). */
    public int extractFaceFeature(byte[] data, int width, int height, int format, FaceInfo faceInfo,
                                  FaceFeature feature) {
        if (!initialized) {
            return MERR_BAD_STATE;
        }
        if (faceInfo == null || feature == null) {
            return MERR_INVALID_PARAM;
        }
        byte[] out = new byte[GRID * GRID];
        for (int k = 0; k < out.length; k++) {
            out[k] = (byte) faceInfo.cellMeans[k];
        }
        feature.setFeatureData(out);
        return MOK;
    }

    /** Cell (row i, col j) covers x in [j*w/8, (j+1)*w/8), y in [i*h/8, (i+1)*h/8) of the Y plane. */
    private static int[] cellMeans(byte[] nv21, int w, int h) {
        int[] means = new int[GRID * GRID];
        for (int i = 0; i < GRID; i++) {
            for (int j = 0; j < GRID; j++) {
                int x0 = j * w / GRID, x1 = (j + 1) * w / GRID;
                int y0 = i * h / GRID, y1 = (i + 1) * h / GRID;
                long sum = 0;
                for (int y = y0; y < y1; y++) {
                    for (int x = x0; x < x1; x++) {
                        sum += nv21[y * w + x] & 0xFF;
                    }
                }
                means[i * GRID + j] = (int) (sum / ((long) (x1 - x0) * (y1 - y0)));
            }
        }
        return means;
    }
}
