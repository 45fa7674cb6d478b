/*
 * Location strings for a lab: floor and subject, each with id and name, plus room.
 */
package com.rc.httpcore.apk

data class LabInfo(
    val floorId: String,
    val floorName: String,
    val room: String,
    val subjectId: String,
    val subjectName: String
)
