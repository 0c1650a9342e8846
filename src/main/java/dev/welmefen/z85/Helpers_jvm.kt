package dev.welmefen.z85

import java.io.BufferedInputStream
import java.io.InputStream
import java.io.OutputStream
import java.io.Writer

/**
 * Encode bytes from [InputStream] as Z85 `String` characters sequence.
 *
 * @receiver [InputStream] input stream with bytes to be encoded.
 * @return [Iterator<Char>] encoded data in sequence of z85 encoded characters.
 */
fun InputStream.encodeZ85(): Iterator<Char> = BufferedInputStream(this).encodeZ85()

/**
 * Encode bytes from [InputStream] as Z85 `String` characters sequence and write to [OutputStream].
 *
 * @receiver [InputStream] input stream with bytes to be encoded.
 * @param outputStream [OutputStream] output stream to write to.
 */
fun InputStream.encodeZ85(outputStream: OutputStream) =
    encodeZ85()
        .forEach { c -> outputStream.write(c.code) }

/**
 * Encode bytes from [InputStream] as Z85 `String` characters sequence and write to [Writer].
 *
 * @receiver [InputStream] input stream with bytes to be encoded.
 * @param writer [Writer] writer to write to.
 */
fun InputStream.encodeZ85(writer: Writer) =
    encodeZ85()
        .forEach { c -> writer.write(c.code) }

/**
 * Encode bytes from [BufferedInputStream] as Z85 `String` characters sequence.
 *
 * @receiver [BufferedInputStream] buffered input stream with bytes to be encoded.
 * @return [Iterator<Char>] encoded data in sequence of z85 encoded characters.
 */
fun BufferedInputStream.encodeZ85(): Iterator<Char> = iterator().encodeZ85()

/**
 * Encode bytes from [BufferedInputStream] as Z85 `String` characters sequence and write to
 * [OutputStream].
 *
 * @receiver [BufferedInputStream] buffered input stream with bytes to be encoded.
 * @param outputStream [OutputStream] output stream to write to.
 */
fun BufferedInputStream.encodeZ85(outputStream: OutputStream) =
    encodeZ85()
        .forEach { c -> outputStream.write(c.code) }

/**
 * Encode bytes from [BufferedInputStream] as Z85 `String` characters sequence and write to
 * [Writer].
 *
 * @receiver [BufferedInputStream] buffered input stream with bytes to be encoded.
 * @param writer [Writer] writer to write to.
 */
fun BufferedInputStream.encodeZ85(writer: Writer) =
    encodeZ85()
        .forEach { c -> writer.write(c.code) }

/**
 * Decode Z85 encoded characters sequence [InputStream] as bytes.
 *
 * @receiver [InputStream] input stream with z85 to be decoded.
 * @return [Iterator<Byte>] decoded data in byte sequence.
 */
fun InputStream.decodeZ85(): Iterator<Byte> = BufferedInputStream(this).decodeZ85()

/**
 * Decodes [InputStream] with Z85 encoded characters and writes it to [OutputStream].
 *
 * @receiver [InputStream] input stream with z85 to be decoded.
 * @param outputStream [OutputStream] output stream to write to.
 */
fun InputStream.decodeZ85(outputStream: OutputStream) =
    decodeZ85()
        .forEach { byte -> outputStream.write(byte.toInt()) }

/**
 * Decodes [InputStream] with Z85 encoded characters and writes it to [Writer].
 *
 * @receiver [InputStream] input stream with z85 to be decoded.
 * @param writer [Writer] writer to write to.
 */
fun InputStream.decodeZ85(writer: Writer) =
    decodeZ85()
        .forEach { byte -> writer.write(byte.toInt() and 0xFF) }

/**
 * Decode Z85 encoded characters sequence [BufferedInputStream] as bytes.
 *
 * @receiver [BufferedInputStream] buffered input stream with z85 to be decoded.
 * @return [Iterator<Byte>] decoded data in byte sequence.
 */
fun BufferedInputStream.decodeZ85(): Iterator<Byte> =
    iterator()
        .asSequence()
        .map { byte -> byte.toInt().toChar() }
        .iterator()
        .decodeZ85()

/**
 * Decode z85 encoded characters sequence [BufferedInputStream] and writes it to [OutputStream].
 *
 * @receiver [BufferedInputStream] input stream with z85 to be decoded.
 * @param outputStream [OutputStream] output stream to write to.
 */
fun BufferedInputStream.decodeZ85(outputStream: OutputStream) =
    decodeZ85()
        .forEach { byte -> outputStream.write(byte.toInt()) }

/**
 * Decode Z85 encoded characters sequence [BufferedInputStream] and writes it to [Writer].
 *
 * @receiver [BufferedInputStream] input stream with z85 to be decoded.
 * @param writer [Writer] writer to write to.
 */
fun BufferedInputStream.decodeZ85(writer: Writer) =
    decodeZ85()
        .forEach { byte -> writer.write(byte.toInt() and 0xFF) }
