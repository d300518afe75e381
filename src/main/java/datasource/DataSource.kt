package datasource

/** A source of screen state exposed as flows; see its sub-interfaces for what each offers. */
interface DataSource
