/*
 * Holds a DefaultVelriVelDataSource, exposed as the public dataSource property.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.datasource

class VelriVelDataSourceWrapper(val dataSource: DefaultVelriVelDataSource)
