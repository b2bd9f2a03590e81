/*
 * A Room entity holding one punch as a row of gh_punches. The row is keyed by a uuid string that
 * the caller supplies. Its nullable fields record the employee, break, job, image, location,
 * timezone, punch time, type and sync flag. ghId lives outside the constructor, so it is set only
 * after the row exists. equals, hashCode and toString cover all twelve properties, ghId included.
 */
package com.norvinia.time_and_attendance.data.punch

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "gh_punches")
class Punch(
        @PrimaryKey(autoGenerate = false)
        var uuid: String,
        var company_employee_id: String?,
        var break_id: String?,
        var image: String?,
        var job_id: String?,
        var latitude: Double?,
        var longitude: Double?,
        var timezone: String?,
        var punch_time: Int?,
        var punch_type: String?,
        var sync_bln: Boolean?
){
    /**
     * Starts null on every new Punch and is filled later by the DAO's update query on the gh_id
     * column once the server returns an id.
     */
    @ColumnInfo(name = "gh_id")
    var ghId: String? = null

    /**
     * Because ghId is compared too, a punch read back after its server id was written no longer
     * equals the copy built before the upload.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Punch) return false

        if (uuid != other.uuid) return false
        if (company_employee_id != other.company_employee_id) return false
        if (break_id != other.break_id) return false
        if (ghId != other.ghId) return false
        if (image != other.image) return false
        if (job_id != other.job_id) return false
        if (latitude != other.latitude) return false
        if (longitude != other.longitude) return false
        if (timezone != other.timezone) return false
        if (punch_time != other.punch_time) return false
        if (punch_type != other.punch_type) return false
        if (sync_bln != other.sync_bln) return false

        return true
    }

    /**
     * Each nullable field adds 0 when null, and the fields are folded in the same order equals
     * checks them, so equal punches give equal hashes.
     */
    override fun hashCode(): Int {
        var result = uuid.hashCode()
        result = 31 * result + (company_employee_id?.hashCode() ?: 0)
        result = 31 * result + (break_id?.hashCode() ?: 0)
        result = 31 * result + (ghId?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (job_id?.hashCode() ?: 0)
        result = 31 * result + (latitude?.hashCode() ?: 0)
        result = 31 * result + (longitude?.hashCode() ?: 0)
        result = 31 * result + (timezone?.hashCode() ?: 0)
        result = 31 * result + (punch_time?.hashCode() ?: 0)
        result = 31 * result + (punch_type?.hashCode() ?: 0)
        result = 31 * result + (sync_bln?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Punch(uuid=$uuid, company_employee_id=$company_employee_id, break_id=$break_id, gh_id=$ghId, image=$image, job_id=$job_id, latitude=$latitude, longitude=$longitude, timezone=$timezone, punch_time=$punch_time, punch_type=$punch_type, sync_bln=$sync_bln)"
    }


}
