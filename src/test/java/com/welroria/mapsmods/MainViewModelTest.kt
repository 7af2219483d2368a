package com.welroria.mapsmods

import com.welroria.mapsmods.application.viewmodels.MainViewModel
import com.welroria.mapsmods.core.remote.helpers.DownloadProgress
import com.welroria.mapsmods.domain.Repository
import com.welroria.mapsmods.domain.model.Mod
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import java.io.File
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainViewModelTest {

    companion object {
        fun emptyRepository(): Repository = Repo(Single.just(emptyList()), emptyList())
    }

    private class Repo(val db: Single<List<Mod>>, val server: List<Mod>, val saveFails: Boolean = false) : Repository {
        val inserted = mutableListOf<String>()
        var serverCalls = 0
        override fun getModsFromServ(): Single<List<Mod>> = Single.fromCallable { serverCalls++; server }
        override fun getModsFromDb() = db
        override fun getModWithTitle(title: String): Single<Mod> = Single.never()
        override fun downloadRes(resource: String, title: String, folder: File): Observable<DownloadProgress<File>> =
            Observable.never()
        override fun insertMod(entity: Mod): Completable =
            if (saveFails) Completable.error(IOException("constraint failed"))
            else Completable.fromAction { synchronized(inserted) { inserted += entity.title } }
    }

    private val local = listOf(Mod(id = 1, title = "Local"))
    private val remote = listOf(Mod(id = 2, title = "A"), Mod(id = 3, title = "B"))

    private fun loaded(repo: Repo): List<String> {
        val model = MainViewModel(repo)
        model.load()
        idleUntil("mods") { model.getMods().value != null }
        return model.getMods().value!!.map { it.title }
    }

    @Test
    fun storedModsAreShownWithoutAskingTheHost() {
        val repo = Repo(Single.just(local), remote)
        assertEquals(listOf("Local"), loaded(repo))
        assertEquals(0, repo.serverCalls)
    }

    @Test
    fun emptyOrFailingRoomFallsBackToTheHostAndSavesEachMod() {
        for (db in listOf(Single.just(emptyList()), Single.error<List<Mod>>(IOException("no database")))) {
            val repo = Repo(db, remote)
            assertEquals(listOf("A", "B"), loaded(repo))
            idleUntil("saved") { synchronized(repo.inserted) { repo.inserted.sorted() == listOf("A", "B") } }
        }
    }

    @Test
    fun aModThatCannotBeSavedIsStillListedAndTheErrorIsTaken() {
        val errors = unhandledRxErrors()
        try {
            assertEquals(listOf("A", "B"), loaded(Repo(Single.just(emptyList()), remote, saveFails = true)))
            assertEquals(emptyList<Throwable>(), errors)
        } finally {
            RxJavaPlugins.reset()
        }
    }

    @Test
    fun mixDataPutsOneAdAfterEveryStepWhileAdsLast() {
        val model = MainViewModel(Repo(Single.just(local), remote))
        fun mix(mods: Int, ads: Int, steps: Int): String {
            model.mixData((1..mods).map { "m$it" }, (1..ads).map { "A$it" }, steps)
            return model.getModsMix().value!!.joinToString(" ")
        }
        assertEquals("m1 m2 m3 A1 m4 m5 m6 A2 m7", mix(7, 2, 3))
        assertEquals("m1 m2 A1 m3 m4 m5 m6", mix(6, 1, 2))
        assertEquals("m1 m2 m3", mix(3, 2, 0))
        assertEquals("m1 m2", mix(2, 0, 1))
        assertEquals("", mix(0, 2, 1))
    }
}
