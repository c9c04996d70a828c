package com.ixlavan.shopscript.db

import android.content.Context
import com.ixlavan.shopscript.createDeferred
import com.ixlavan.shopscript.createIxlavanDatabase
import com.ixlavan.shopscript.db.entity.Product
import com.ixlavan.shopscript.db.entity.ProductJoint
import com.ixlavan.shopscript.db.entity.Sku
import kotlinx.coroutines.Deferred
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment

/** The database as the app builds it: its Koin definitions on Robolectric's application. */
fun appDatabase(): IxlavanDatabase = koinApplication {
    modules(module {
        single<Context> { RuntimeEnvironment.getApplication() }
        single<Deferred<*>> { createDeferred() }
        single<IxlavanDatabase> { createIxlavanDatabase() }
    })
}.koin.get()

/** A product of the installation with one sku of the same id, as the products page brings it. */
fun productWithSku(id: Int, installationId: String) = ProductJoint(
    Product(0L, id, installationId, "product $id", null, 1, "USD", 2.0, 2.0, id, 0, 2.0, null, 0,
        2.0, 2.0, null, null, 1.0, 1.0, 1.0, 1.0, 2.0),
    skus = listOf(Sku(id = id, installationId = installationId, productId = id, sku = "s$id", sort = 0,
        status = 1, name = "sku $id", price = 2.0, primaryPrice = 2.0, count = null, imageId = 0, countStatus = 0)),
)
