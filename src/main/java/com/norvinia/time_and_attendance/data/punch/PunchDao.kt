/*
 * Room access to gh_punches: insert adds or replaces a whole row by uuid, and update writes only
 * the server id.
 */
package com.norvinia.time_and_attendance.data.punch

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PunchDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(punch: Punch): Long

    /**
     * A uuid with no matching row changes nothing.
     */
    @Query("UPDATE gh_punches SET gh_id = :ghId WHERE uuid = :uuid")
    fun update(uuid: String, ghId: String)
}
