/*
 * Extends CycleSelection with business and machine id, adding a CycleSettings value.
 */
package com.telrotro.app.params

class AdvancedParams(business: String?, machineId: String?,
                     val advanced: CycleSettings):
    CycleSelection(business, machineId)
