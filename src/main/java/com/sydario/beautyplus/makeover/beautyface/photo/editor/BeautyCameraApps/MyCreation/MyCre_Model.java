package com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.MyCreation;

/**
 * One saved image of the album: its file name, path and the size read from its header.
 */
public class MyCre_Model {
    private String beautycamera_name;
    private String beautycamera_filePath;
    private int beautycamera_height;
    private int beautycamera_width;

    /**
     * Height comes before width in the parameters, so callers must pass them in that order.
     */
    public MyCre_Model(String name, String path, int height, int width) {
        this.beautycamera_name = name;
        this.beautycamera_filePath = path;
        this.beautycamera_height = height;
        this.beautycamera_width = width;
    }

    public String getFilePath() {
        return beautycamera_filePath;
    }
}
