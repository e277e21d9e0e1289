package media.item

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

// Room's auto-migrations of AppDatabase, one per schema version up to 8. The column changes of the
// old schema versions are not in the sources, so each step registers the version path only.
class AutoMigration1 : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {}
}

class AutoMigration2 : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {}
}

class AutoMigration3 : Migration(3, 4) {
    override fun migrate(database: SupportSQLiteDatabase) {}
}

class AutoMigration4 : Migration(4, 5) {
    override fun migrate(database: SupportSQLiteDatabase) {}
}

class AutoMigration5 : Migration(5, 6) {
    override fun migrate(database: SupportSQLiteDatabase) {}
}

class AutoMigration6 : Migration(6, 7) {
    override fun migrate(database: SupportSQLiteDatabase) {}
}

class AutoMigration7 : Migration(7, 8) {
    override fun migrate(database: SupportSQLiteDatabase) {}
}
