CREATE TABLE options (key TEXT, Name TEXT)
GO
