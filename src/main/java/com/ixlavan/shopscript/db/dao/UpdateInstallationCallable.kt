/*
 * Applies the DAO's update adapter to one Installation inside a transaction on that DAO's
 * database, committing only if handle returns without throwing.
 */
package com.ixlavan.shopscript.db.dao

import com.ixlavan.shopscript.db.entity.Installation
import java.util.concurrent.Callable

public class UpdateInstallationCallable(
  private val dao: InstallationDao_Impl,
  private val installation: Installation,
) : Callable<Unit> {
  public override fun call() {
    dao.__db.beginTransaction()
    try {
      dao.__updateAdapterOfInstallation.handle(installation)
      dao.__db.setTransactionSuccessful()
    } finally {
      dao.__db.endTransaction()
    }
  }
}
