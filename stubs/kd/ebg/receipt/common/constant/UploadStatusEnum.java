/*
 * Stand-in for the receipt framework's upload statuses of a download detail; a detail that has
 * none yet carries 0.
 */
package kd.ebg.receipt.common.constant;

public enum UploadStatusEnum {
    UPLOAD_SUCCESS(1);

    private final int id;

    UploadStatusEnum(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
